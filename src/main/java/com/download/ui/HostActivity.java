package com.download.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.aidou.sber.bror.R;

/**
 * This shows layout b8 and adds no behavior of its own.
 */
public class HostActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.b8);
    }
}
