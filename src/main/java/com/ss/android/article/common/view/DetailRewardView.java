/*
 * Shows a reward panel with a progress view, a text line and three stars, animated in stages. init
 * inflates the layout into this view and wires a click handler that logs an event and opens a task
 * page built by buildTaskUrl. show() first calls reset() to hide the parts, then fades the panel
 * in; ShowAnimatorListener makes the view visible when that fade starts. showReward() then fades
 * in the stars, lifts the text into place and bounces the panel, and hideText() fades the text out
 * again. setProgress and setRewardText change content without animation.
 */
package com.ss.android.article.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.common.util.EventLogger;
import com.ss.android.newmedia.util.AppUtil;

import java.net.URLEncoder;

public class DetailRewardView extends RelativeLayout
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRewardLayout;
    private ProgressView mRewardProgressView;
    private TextView mRewardTv;
    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;

    public DetailRewardView(Context context)
    {
        this(context, null);
    }

    public DetailRewardView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DetailRewardView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // The shorter constructors pass through here, so init runs once for each way of creating
        // the view.
        init();
    }

    private void init()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13799, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13799, new Class[0], Void.TYPE);
        } else
        {
            // Inflates into this view itself, so the children found below belong to this layout.
            inflate(getContext(), AppResources.Layout2.detail_reward_view, this);
            mRewardTv = (TextView)findViewById(AppResources.Id.reward_text);
            mRewardLayout = findViewById(AppResources.Id.reward_layout);
            mRewardProgressView = (ProgressView)findViewById(AppResources.Id.reward_progress);
            mStar1 = (ImageView)findViewById(AppResources.Id.reward_star1);
            mStar2 = (ImageView)findViewById(AppResources.Id.reward_star2);
            mStar3 = (ImageView)findViewById(AppResources.Id.reward_star3);
            setOnClickListener(new RewardClickListener(this));
        }
    }

    /**
     * Puts every part back at the start of the reveal: the text 60 px down and transparent, the
     * panel and stars transparent, and the whole view fully opaque, so a later fade can start from
     * a known state.
     */
    private void reset()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13801, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13801, new Class[0], Void.TYPE);
        } else
        {
            mRewardTv.setTranslationY(60F);
            mRewardTv.setAlpha(0.0F);
            mRewardLayout.setAlpha(0.0F);
            mStar1.setAlpha(0.0F);
            mStar2.setAlpha(0.0F);
            mStar3.setAlpha(0.0F);
            setAlpha(1.0F);
        }
    }

    /**
     * Builds a local deep link that carries the encoded task page address as its url parameter,
     * plus hide_bar=1 and bounce_disable=1, both written as strings.
     */
    final String buildTaskUrl()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13800, new Class[0], String.class))
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13800, new Class[0], String.class);
        Uri.Builder builder = Uri.parse("sslocal://polaris").buildUpon();
        // The page address is encoded first so its own slashes and query marks stay inside one
        // parameter value.
        builder.appendQueryParameter("url", URLEncoder.encode("https://i.tasks.example/score_task/page/aikan/tasks/?report=1")).appendQueryParameter("hide_bar", String.valueOf(1)).appendQueryParameter("bounce_disable", String.valueOf(1));
        return builder.build().toString();
    }

    public void hideText()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13806, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13806, new Class[0], Void.TYPE);
            return;
        } else
        {
            // Fades only the text, over 300 ms; its space in the layout and the rest of the panel
            // stay as they are.
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(mRewardTv, "alpha", new float[] {
                1.0F, 0.0F
            });
            AnimatorSet animatorset = new AnimatorSet();
            animatorset.setDuration(300L);
            animatorset.playTogether(new Animator[] {
                objectanimator
            });
            animatorset.start();
            return;
        }
    }

    /**
     * Skipped silently when the layout has no progress view.
     */
    public void setProgress(int i)
    {
        if (PatchProxy.isSupport(new Object[] {
    Integer.valueOf(i)
}, this, changeQuickRedirect, false, 13802, new Class[] {
    Integer.TYPE
}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[] {
                Integer.valueOf(i)
            }, this, changeQuickRedirect, false, 13802, new Class[] {
                Integer.TYPE
            }, Void.TYPE);
        else
        if (mRewardProgressView != null)
            mRewardProgressView.setProgress(i);
    }

    /**
     * Sets the text immediately; its visibility still depends on the alpha left by reset,
     * showReward or hideText.
     */
    public void setRewardText(String s)
    {
        if (PatchProxy.isSupport(new Object[] {
    s
}, this, changeQuickRedirect, false, 13804, new Class[] {
    String.class
}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[] {
                s
            }, this, changeQuickRedirect, false, 13804, new Class[] {
                String.class
            }, Void.TYPE);
        else
        if (mRewardTv != null)
            mRewardTv.setText(s);
    }

    public void show()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13803, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13803, new Class[0], Void.TYPE);
            return;
        } else
        {
            // reset runs first so the panel always fades from transparent, even after an earlier
            // reveal.
            reset();
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(mRewardLayout, "alpha", new float[] {
                0.0F, 1.0F
            });
            objectanimator.setDuration(300L);
            // The view becomes visible only when the fade starts, so it never flashes fully drawn
            // before the animation.
            objectanimator.addListener(new ShowAnimatorListener(this));
            objectanimator.start();
            return;
        }
    }

    /**
     * All parts start together. The stars fade in over 200 ms, and the text fades in while rising
     * from 60 px to 0 over 500 ms. The panel takes 300 ms to rise 45 px and then 500 ms to bounce
     * back, so the whole reveal lasts 800 ms.
     */
    public void showReward()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13805, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13805, new Class[0], Void.TYPE);
            return;
        } else
        {
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(mStar1, "alpha", new float[] {
                0.0F, 1.0F
            });
            objectanimator.setDuration(200L);
            ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(mStar2, "alpha", new float[] {
                0.0F, 1.0F
            });
            objectanimator1.setDuration(200L);
            ObjectAnimator objectanimator2 = ObjectAnimator.ofFloat(mStar3, "alpha", new float[] {
                0.0F, 1.0F
            });
            objectanimator2.setDuration(200L);
            ObjectAnimator objectanimator3 = ObjectAnimator.ofFloat(mRewardTv, "alpha", new float[] {
                0.0F, 1.0F
            });
            objectanimator3.setDuration(500L);
            ObjectAnimator objectanimator4 = ObjectAnimator.ofFloat(mRewardTv, "translationY", new float[] {
                60F, 0.0F
            });
            objectanimator4.setDuration(500L);
            ObjectAnimator objectanimator5 = ObjectAnimator.ofFloat(mRewardLayout, "translationY", new float[] {
                0.0F, -45F
            });
            objectanimator5.setDuration(300L);
            // Decelerating makes the rise slow down toward its peak before the bounce down.
            objectanimator5.setInterpolator(new DecelerateInterpolator());
            ObjectAnimator objectanimator6 = ObjectAnimator.ofFloat(mRewardLayout, "translationY", new float[] {
                -45F, 0.0F
            });
            objectanimator6.setDuration(500L);
            objectanimator6.setInterpolator(new BounceInterpolator());
            // Raise the layout, then let it bounce back down.
            AnimatorSet animatorset1 = new AnimatorSet();
            animatorset1.play(objectanimator5).before(objectanimator6);
            // The outer set starts the nested panel sequence alongside the other fades, so it ends
            // when the 800 ms panel sequence finishes.
            AnimatorSet animatorset = new AnimatorSet();
            animatorset.playTogether(new Animator[] {
                objectanimator, objectanimator1, objectanimator2, objectanimator3, objectanimator4, animatorset1
            });
            animatorset.start();
            return;
        }
    }

    /**
     * Holds the view it was created for, so the click handler can reach that view's context and
     * task link.
     */
    private static class RewardClickListener
        implements android.view.View.OnClickListener
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        final DetailRewardView host;

        @Override
        public void onClick(View view)
        {
            if (PatchProxy.isSupport(new Object[] {
                view
            }, this, changeQuickRedirect, false, 13807, new Class[] {
                View.class
            }, Void.TYPE))
            {
                PatchProxy.accessDispatch(new Object[] {
                    view
                }, this, changeQuickRedirect, false, 13807, new Class[] {
                    View.class
                }, Void.TYPE);
                return;
            } else
            {
                // Logs the task page entry with "detail" as the entrance before opening the link.
                EventLogger.onEvent("enter_task_page", "entrance", "detail");
                AppUtil.isSchemeSupported(host.getContext(), host.buildTaskUrl());
                return;
            }
        }

        RewardClickListener(DetailRewardView detailrewardview)
        {
            host = detailrewardview;
        }
    }


    /**
     * Holds its view so it can switch that view to VISIBLE when the fade starts.
     */
    private static class ShowAnimatorListener extends AnimatorListenerAdapter
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        final DetailRewardView host;

        @Override
        public void onAnimationStart(Animator animator)
        {
            if (PatchProxy.isSupport(new Object[] {
                animator
            }, this, changeQuickRedirect, false, 13808, new Class[] {
                Animator.class
            }, Void.TYPE))
            {
                PatchProxy.accessDispatch(new Object[] {
                    animator
                }, this, changeQuickRedirect, false, 13808, new Class[] {
                    Animator.class
                }, Void.TYPE);
                return;
            } else
            {
                super.onAnimationStart(animator);
                // The panel's alpha is still 0 at this point, so making the view visible shows
                // nothing until the fade moves.
                ViewUtils.setVisibility(host, View.VISIBLE);
                return;
            }
        }

        ShowAnimatorListener(DetailRewardView detailrewardview)
        {
            host = detailrewardview;
        }
    }

}
