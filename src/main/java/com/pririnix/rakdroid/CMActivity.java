package com.pririnix.rakdroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

public class CMActivity extends AppCompatActivity {

    EditText editTextX;
    EditText editTextY;
    EditText editTextZ;
    /** Вызывается при создании активности */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm);

        editTextX = findViewById(R.id.editTextX);
        editTextY = findViewById(R.id.editTextY);
        editTextZ = findViewById(R.id.editTextZ);

        final Switch switchCM = findViewById(R.id.switchCM);
        switchCM.setChecked(BotService.iCoordMaster);
        switchCM.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked)
                {
                    if (editTextX.getText().toString().length() > 0
                            && editTextY.getText().toString().length() > 0
                            && editTextZ.getText().toString().length() > 0)
                    {
                        try {
                            BotService.setCM(true,
                                    Float.parseFloat(editTextX.getText().toString()),
                                    Float.parseFloat(editTextY.getText().toString()),
                                    Float.parseFloat(editTextZ.getText().toString()),
                                    BotService.iCurrentBotID);
                            BotService.iCoordMaster = true;
                        } catch (NumberFormatException e) {
                            switchCM.setChecked(false);
                            Toast.makeText(CMActivity.this, R.string.cm_givemecoords, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        switchCM.setChecked(false);
                        Toast.makeText(CMActivity.this, R.string.cm_givemecoords, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    BotService.iCoordMaster = false;
                    BotService.setCM(false,
                            0f,
                            0f,
                            0f,
                            BotService.iCurrentBotID);
                }
            }
        });
        Button button = (Button)findViewById(R.id.buttonTPList);
        if (button != null)
        {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(CMActivity.this, CMlistActivity.class);
                    startActivity(it);
                }
            });

        }
    }

    public static float[] pendingCoords = new float[3];

    @Override
    public void onStart()
    {
        super.onStart();

        if (pendingCoords[0] != 0f)
        {
            editTextX.setText(String.valueOf(pendingCoords[0]));
            pendingCoords[0] = 0f;
        }
        if (pendingCoords[1] != 0f)
        {
            editTextY.setText(String.valueOf(pendingCoords[1]));
            pendingCoords[1] = 0f;
        }
        if (pendingCoords[2] != 0f)
        {
            editTextZ.setText(String.valueOf(pendingCoords[2]));
            pendingCoords[2] = 0f;
        }
        final Switch switchCM = findViewById(R.id.switchCM);
        switchCM.setChecked(BotService.iCoordMaster);
    }

}
