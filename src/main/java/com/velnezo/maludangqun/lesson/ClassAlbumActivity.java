/*
 * Shows the class album screen by setting the activity_class_album layout after the shared
 * web-view activity base has run its own onCreate setup.
 */
package com.velnezo.maludangqun.lesson;

import android.os.Bundle;

import com.velnezo.maludangqun.R;
import com.velnezo.maludangqun.base.LXWebViewActivity;

public class ClassAlbumActivity extends LXWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_album);
    }
}
