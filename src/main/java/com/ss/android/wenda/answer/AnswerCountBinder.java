/*
 * Shows the answer total in the header row as the adapter's cached count followed by the list
 * section title from the adapter's WendaConfig, then applies the answer-number font size. It
 * shares cachedCount with AnswerAdapter and reads and updates that field directly.
 */
package com.ss.android.wenda.answer;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.presenter.Component;
import com.ss.android.wenda.answer.detail2.WDFontUtils;
import com.ss.android.wenda.model.Answer;

public class AnswerCountBinder extends Component {
    public static ChangeQuickRedirect redirector;
    final AnswerAdapter adapter;

    /**
     * Package-private; AnswerAdapter creates one for each header holder.
     */
    AnswerCountBinder(AnswerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bind(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, redirector, false, 23802, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, redirector, false, 23802, new Class[]{Object.class}, Void.TYPE);
        } else if (data instanceof Answer) {
            // The view registered for this component must be a TextView, or the cast throws
            // ClassCastException. Data that is not an Answer leaves the view untouched.
            TextView text = (TextView) getViewFinder().getView();
            // Falls back to the adapter's item count when no total was set
            this.adapter.cachedCount = this.adapter.cachedCount <= 0 ? this.adapter.getCount() : this.adapter.cachedCount;
            // The fallback is written back, so later binds reuse it. Example: cachedCount 0 with
            // 12 items stores 12 and shows 12 followed by the section title.
            text.setText(this.adapter.cachedCount + this.adapter.dataProvider.getListSectionTitle());
            WDFontUtils.applyFontSize(text, WDFontUtils.FontViewType.ANSWER_NUM);
        }
    }
}
