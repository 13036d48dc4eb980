/*
 * Screen that hosts a question search fragment in a single container and enables swipe-back on
 * that container.
 */
package com.ss.android.wenda.search;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ss.android.topic.base.TopicBaseActivity;
import com.ss.android.topic.util.SwipeBackHelper;
import com.ss.android.wenda.R;

public class QuestionSearchActivity extends TopicBaseActivity
{
  private FrameLayout contentContainer;
  private QuestionSearchFragment searchFragment;

  public void onCreate(Bundle savedInstanceState)
  {
    requestDisableOptimizeViewHierarchy();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_question_search);
    this.contentContainer = ((FrameLayout)findViewById(R.id.fragment_container));
    this.searchFragment = new QuestionSearchFragment();
    // Runs on every onCreate, so after recreation a new fragment replaces any restored one.
    // commitAllowingStateLoss lets the commit go ahead even after state has been saved.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, this.searchFragment).commitAllowingStateLoss();
    SwipeBackHelper.bindSwipeBack(this, R.id.fragment_container);
  }
}
