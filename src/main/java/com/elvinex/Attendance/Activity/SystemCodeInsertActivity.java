package com.elvinex.Attendance.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elvinex.Attendance.R;

import unnamed.CustomerDownloadResult;
import unnamed.CustomerDownloadTask;

/**
 * SystemCodeInsert Class is Activity Class
 * Getting SystemCode is Function of this class
 */
public class SystemCodeInsertActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the latest download task and its dialog. Each OK click replaces both, so only the
     * newest task can be cancelled from finish().
     */
    private EditText codeEditText;
    private CustomerDownloadTask checkTask;
    private ProgressDialog progressDialog;

    //Setup ActionBar for this Activity
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setTitle(getString(R.string.system_code_insert_header_title));
        }
    }

    //overriding onCreate method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_code_insert);

        setupActionBar();
        bindViews();
    }

    //overriding finish method so that a pending or running AsyncTask
    //is canceled before the activity finishes.
    @Override
    public void finish() {
        // Only a task still pending or running is cancelled. A finished task is left alone, so
        // finishing the activity never interrupts a completed download.
        if (checkTask != null && (checkTask.getStatus() == AsyncTask.Status.PENDING
                || checkTask.getStatus() == AsyncTask.Status.RUNNING)) {
            checkTask.cancel(true);
        }
        super.finish();
    }

    //bind views
    private void bindViews() {
        //Binding Button
        View button = findViewById(R.id.okButton);
        button.setOnClickListener(this);

        //Binding EditText
        codeEditText = (EditText) findViewById(R.id.codeEditText);
    }

    //overriding onClick method
    @Override
    public void onClick(View v) {
        String code = codeEditText.getText().toString();
        // Only a zero-length code is rejected. A code of " " is not empty, so it is sent to the
        // server as typed.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.no_system_code, Toast.LENGTH_SHORT).show();
        }
        else {
            checkTask = new CustomerDownloadTask(this, code);
            // The task's result comes back through showCheckResult on the main thread. This click
            // also runs on the main thread, so progressDialog is assigned before the result can
            // arrive, even though the dialog is created after execute().
            checkTask.execute();
            //progressing Dialog ready
            progressDialog = ProgressDialog.show(this, getString(R.string.searching),
                    getString(R.string.waiting));
        }
    }

    //inserted and checked systemCode result
    //this method is called in CustomerDownloadTask's onPostExecute method
    //Result has SUCCESS and FAILED status
    public void showCheckResult(CustomerDownloadResult result, String message) {
        // Both branches dismiss the dialog. A FAILED result keeps this screen open so the user can
        // try another code.
        switch (result) {
            case FAILED:
                //if SystemCode is wrong then show Toast
                progressDialog.dismiss();
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                break;
            case SUCCESS:
                //if SystemCode is valid code,
                //run HomeActivity Class and Finish this Activity
                progressDialog.dismiss();
                startActivity(new Intent(this, HomeActivity.class));
                // Finishing after starting HomeActivity removes this screen from the back stack,
                // so Back does not return to code entry.
                finish();
                break;
        }
    }
}
