/*
 * Signed-in menu screen. Each time onCreate runs it asks the platform to start BackService; if the
 * service is already running, Android delivers another start command to it rather than making a
 * second instance. Two menu rows each open a filter screen: POD_Filter and UndeliveredPODFilter.
 */
package com.melmevia.rcpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevia.rcpl.Services.BackService;

/**
 * Menu shown after sign-in; it starts the background sync service.
 */
public class Home extends AppCompatActivity {

    private LinearLayout layoutMenuPODView, layoutMenuUndeliveredPOD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        // Started before the menu is wired, so syncing begins as soon as this screen opens.
        startService(new Intent(Home.this, BackService.class));

        layoutMenuPODView = findViewById(R.id.layoutMenuPODView);
        layoutMenuUndeliveredPOD = findViewById(R.id.layoutMenuUndeliveredPOD);

        layoutMenuPODView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, POD_Filter.class));
            }
        });

        layoutMenuUndeliveredPOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, UndeliveredPODFilter.class));
            }
        });
    }
}
