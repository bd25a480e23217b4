/*
 * Shows the intro slides in a ViewPager, one TextView per string in SLIDES, with three buttons
 * below that open login, the experience screen and enterprise registration.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melreza.group.R;
import com.melreza.group.util.UtilsToActivity;

/**
 * 引导页：几张介绍页，登录、体验、注册企业的入口
 */
public class SlidePageActivity extends BaseActivity {

    private static final int[] SLIDES = {R.string.slide_1, R.string.slide_2, R.string.slide_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_page);
        ((ViewPager) findViewById(R.id.vp_slide)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the array, so adding a string resource to SLIDES adds a
                // page.
                return SLIDES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated with attachToRoot false so the container's layout params apply, then
                // added once by hand. destroyItem removes the same view when the pager drops the
                // page.
                TextView slide = (TextView) getLayoutInflater().inflate(R.layout.item_slide, container, false);
                // setText is given a resource id, so each entry is looked up in the string
                // resources.
                slide.setText(SLIDES[position]);
                container.addView(slide);
                return slide;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.btn_slide_login).setOnClickListener(this);
        findViewById(R.id.btn_slide_experience).setOnClickListener(this);
        findViewById(R.id.btn_slide_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_slide_login:
                UtilsToActivity.toActiviy(this, LoginActivity.class);
                break;
            case R.id.btn_slide_experience:
                UtilsToActivity.toActiviy(this, ExperienceActivity.class);
                break;
            case R.id.btn_slide_register:
                UtilsToActivity.toActiviy(this, EnterpriseAccountNumberActivity.class);
                break;
        }
    }
}
