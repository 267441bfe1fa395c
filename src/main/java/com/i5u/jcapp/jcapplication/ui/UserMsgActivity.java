/*
 * Shows the name of the account held by AccountKeeper, read once in onCreate. ivBack closes the
 * screen.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;

public class UserMsgActivity extends AppCompatActivity {
    Account mAccount;
    TextView tv_user_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_msg);
        mAccount = AccountKeeper.getAccount();
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        // The name is set once here, so a later change in AccountKeeper does not show until the
        // activity is created again.
        tv_user_name.setText(mAccount.getName());
    }

    public void ivBack(View view) {
        finish();
    }
}
