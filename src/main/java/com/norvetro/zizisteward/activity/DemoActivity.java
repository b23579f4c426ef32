/*
 * Inflates the demo layout and attaches a click listener to its expandable menu overlay. The
 * listener is told which of the middle, left or right buttons was pressed, but every case is
 * empty, so no press has any effect yet.
 */
package com.norvetro.zizisteward.activity;

import android.app.Activity;
import android.os.Bundle;

import com.norvetro.zizisteward.R;
import com.norvetro.zizisteward.newview.ExpandableButtonMenu;
import com.norvetro.zizisteward.newview.ExpandableMenuOverlay;

public class DemoActivity extends Activity{
    private ExpandableMenuOverlay mButton_menu;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo);
        // The cast requires the button_menu view in the demo layout to be an
        // ExpandableMenuOverlay; any other view type throws a ClassCastException here.
        mButton_menu = (ExpandableMenuOverlay) findViewById(R.id.button_menu);
        mButton_menu.setOnMenuButtonClickListener(new ExpandableButtonMenu.OnMenuButtonClick() {
            
            @Override
            public void onClick(ExpandableButtonMenu.MenuButton action) {
                switch (action) {
                case MID:
                    
                    break;
                case LEFT:
                    
                    break;
                case RIGHT:
                    
                    break;

                default:
                    break;
                }
            }
        });
    }

}
