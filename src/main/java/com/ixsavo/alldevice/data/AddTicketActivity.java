/*
 * Collects a device, a model and an e-mail address from three text fields and posts them as three
 * named form values to the URL in the ticket_url string resource. The send button first rejects
 * the form if any trimmed field is empty. It then calls Webservice.Send_data on a new background
 * thread and shows the server's answer in a toast back on the UI thread. The back button only
 * closes the screen.
 */
package com.ixsavo.alldevice.data;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sheeran.universaltvremotefind.R;

import java.util.HashMap;

/**
 * Asks for a remote that the brand lists lack and posts it to the ticket server.
 */
public class AddTicketActivity extends AppCompatActivity {
    /**
     * Bound in onCreate right after setContentView; they are read only when the send button is
     * tapped.
     */
    EditText ed_device, ed_model, ed_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ticket);
        ed_device = (EditText) findViewById(R.id.ed_device);
        ed_model = (EditText) findViewById(R.id.ed_model);
        ed_email = (EditText) findViewById(R.id.ed_email);
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HashMap<String, String> params = new HashMap<>();
                params.put("device", ed_device.getText().toString().trim());
                params.put("model", ed_model.getText().toString().trim());
                params.put("email", ed_email.getText().toString().trim());
                // Every value was trimmed, so containsValue("") catches a field left empty or
                // holding only spaces; nothing is sent then.
                if (params.containsValue("")) {
                    Toast.makeText(AddTicketActivity.this, "Please fill in every field", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Read before the thread starts, so the worker only uses the final url and params
                // it captures.
                final String url = getString(R.string.ticket_url);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The network call runs off the main thread; an empty answer is treated as
                        // failure in the toast below.
                        final String answer = Webservice.Send_data(params, url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Toasts must be shown from the UI thread, hence runOnUiThread.
                                Toast.makeText(AddTicketActivity.this, answer.isEmpty() ? "The ticket could not be sent" : answer, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }).start();
            }
        });
    }
}
