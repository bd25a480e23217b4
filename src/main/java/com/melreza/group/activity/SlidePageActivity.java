package com.melreza.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melreza.group.R;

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
                return SLIDES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView slide = (TextView) getLayoutInflater().inflate(R.layout.item_slide, container, false);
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
        // 按类名打开（登录界面要等融云事件模块）
        String screen = v.getId() == R.id.btn_slide_login ? "LoginActivity"
                : v.getId() == R.id.btn_slide_experience ? "ExperienceActivity" : "EnterpriseAccountNumberActivity";
        startActivity(new Intent().setClassName(this, "com.melreza.group.activity." + screen));
    }
}
