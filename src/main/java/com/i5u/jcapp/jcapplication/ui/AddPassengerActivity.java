/*
 * Collects a new passenger's name, phone, card type and number, passenger type and birth date, and
 * posts them to the server as an AddPassenger call. onCreate reads the target group ID from the
 * intent and loads the stored account. For card-type position 0, tvOK takes the birth date from
 * the 18-character ID number and the birth row is hidden; for other types the date picker fills
 * it. tvOK opens a progress dialog before addPassenger sends the request, and both the success
 * listener and errorListener dismiss it. On success an AddPassMsg goes out on the EventBus and the
 * screen closes.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.api.JCApi;
import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.util.SecreteMD5;
import com.i5u.jcapp.jcapplication.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPassengerActivity extends BaseActivity {
    private static final String TAG = "AddPassengerActivity";
    EditText et_name, et_phone, et_card_num;
    TextView tv_birth_date;
    LinearLayout ll_birth;
    Spinner sp_card_type, sp_pass_type;
    /**
     * Indexed by the passenger-type spinner position, so position 0 sends "ADT" and 1 sends "CHD";
     * the spinner may hold at most two entries.
     */
    String[] pssType = {"ADT", "CHD"};
    /**
     * Set either by the date picker or by tvOK from the ID number. If neither ran it stays null,
     * and Android's JSONObject.put with a null value drops the "Birthday" key instead of sending
     * it.
     */
    String birthDay;
    /**
     * Taken from the "PassengerGroupID" intent extra, or 0 when the caller passed none.
     */
    int passengerGroupID;
    private Account account;
    ProgressDialog proDialog;

    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are zero-based, hence the +1. The year goes in as a String so
            // MessageFormat does not group it as "1,990". Month and day are numbers without
            // padding, so year 1990, monthOfYear 8, day 1 gives "1990-9-1".
            String birthDate = MessageFormat.format("{0}-{1}-{2}", String.valueOf(year), (monthOfYear+1) , dayOfMonth);
            tv_birth_date.setText(birthDate);
            birthDay = birthDate;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger);
        Intent intent = getIntent();
        passengerGroupID = intent.getIntExtra("PassengerGroupID", 0);
        ll_birth = (LinearLayout) findViewById(R.id.ll_birth);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_card_num = (EditText) findViewById(R.id.et_card_num);
        sp_card_type = (Spinner) findViewById(R.id.sp_card_type);
        sp_pass_type = (Spinner) findViewById(R.id.sp_pass_type);
        sp_card_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the card whose number carries the birth date (see tvOK), so the
                // manual birth row is not needed there.
                if (position == 0) {
                    ll_birth.setVisibility(View.GONE);
                } else {
                    ll_birth.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tv_birth_date = (TextView) findViewById(R.id.tv_birth_date);
        tv_birth_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on 1990 with month index 8, which the zero-based picker shows as September
                // 1.
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddPassengerActivity.this, DateSet, 1990, 8, 1);
                datePickerDialog.show();
            }
        });
        // addPassenger reads this account's name and secret with no null check, so the screen
        // needs a signed-in account.
        account = AccountKeeper.getAccount();
    }

    /**
     * Takes a View so it can act as a click handler. It validates the input, then starts the
     * request behind a progress dialog.
     */
    public void tvOK(View view) {
        int position = sp_card_type.getSelectedItemPosition();
        if (position == 0) {
            String str = et_card_num.getText().toString();
            // Only the length is checked; the characters are not, so a non-numeric 18-character
            // entry passes and yields a date built from whatever sits at those positions.
            if(str.length() != 18){
                ToastUtils.showShort("身份证号输入有误！");
                return;
            }
            // the birth date (yyyyMMdd) is taken from digits 7-14 of the ID number
            str = str.substring(6, 14);
            // From the 8 extracted characters "yyyyMMdd", this gives "yyyy-MM-dd". Because these
            // are substrings, leading zeros stay (e.g. "19900901" gives "1990-09-01"), unlike the
            // picker's unpadded output.
            birthDay = MessageFormat.format("{0}-{1}-{2}", str.substring(0, 4), str.substring(4, 6), str.substring(6));
            Log.e("birth", birthDay);
        }
        // The dialog is created before the request because both response paths call
        // proDialog.dismiss() without a null check.
        proDialog = ProgressDialog.show(this, null, "添加中...");
        addPassenger(account);
    }

    public void tvCancel(View view) {
        finish();
    }

    private void addPassenger(Account account) {
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            data.put("PassengerGroupID", passengerGroupID);
            data.put("PassengerID", 1);
            data.put("PassengerName", et_name.getText().toString());
            data.put("Gender", " ");
            String type = pssType[sp_pass_type.getSelectedItemPosition()];

            data.put("PassengerType", type);
            data.put("PassengerPhone", et_phone.getText().toString());
            // The spinner's displayed text is sent, not its index. CertiType, CertiNum and CellNo
            // repeat card type, card number and phone under second names.
            data.put("CardType", sp_card_type.getSelectedItem().toString());
            data.put("CardNumber", et_card_num.getText().toString());
            data.put("Birthday", birthDay);
            data.put("CreateName", account.getAccount());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String time = dateFormat.format(new Date(System.currentTimeMillis()));
            data.put("CreateTime", time);
            data.put("Remark", "无");
            data.put("Name", et_name.getText());
            data.put("CertiType", sp_card_type.getSelectedItem().toString());
            data.put("CertiNum", et_card_num.getText().toString());
            data.put("CellNo", et_phone.getText().toString());
            params.put("AgentName", account.getAccount());
            // Every call in these screens carries the same four header fields built from the
            // stored account: agent name, MD5 of the secret, Pid and a Sign from SecreteMD5.
            // Method picks the server operation.
            params.put("Secrecy", SecreteMD5.getMD5(account.getSecret()));
            params.put("Pid", "YOUR_PID");
            params.put("Method", "AddPassenger");
            params.put("Sign", SecreteMD5.getSecrete(account.getAccount(), account.getSecret()));
            params.put("data", data);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, JCApi.URL, params,
               new Response.Listener<JSONObject>() {
                   @Override
                   public void onResponse(JSONObject jsonObject) {
                       Log.e(TAG, jsonObject.toString());
                       proDialog.dismiss();
                       try {
                           // Only a "Success" field equal to "Success" counts as added. Any other
                           // value shows the failure toast and keeps the form open, and a missing
                           // field throws and is only logged.
                           if (jsonObject.getString("Success").equals("Success")) {
                               ToastUtils.showShort("添加成功！");
                               // The event has no fields; receiving it is the whole message.
                               EventBus.getDefault().post(new AddPassMsg());
                               finish();
                           } else {
                               ToastUtils.showShort("添加失败！");
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }

                   }
               }, errorListener());
        // 50000 ms timeout, one retry, multiplier 1. Volley raises the retry's timeout by timeout
        // × multiplier to 100000 ms, so errorListener can fire only after about 150 seconds.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1f));
        excuteRequest(jsonRequest);
        Log.e(TAG, "请求开始时间");
    }
    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                proDialog.dismiss();
                Log.e("BaseActivity", volleyError.toString());
                ToastUtils.showShort(volleyError.toString());
            }
        };
    }

    public static class AddPassMsg {
    }

    /**
     * String holders with accessors for the main passenger fields; addPassenger builds its JSON
     * straight from the views instead.
     */
    class RequestModel {

        String PassengerGroupID;
        String PassengerName;
        String PassengerType;
        String CardType;
        String PassengerPhone;
        String CardNumber;
        String Birthday;

        public String getPassengerName() {
            return PassengerName;
        }

        public void setPassengerName(String PassengerName) {
            this.PassengerName = PassengerName;
        }

        public String getPassengerType() {
            return PassengerType;
        }

        public void setPassengerType(String PassengerType) {
            this.PassengerType = PassengerType;
        }

        public String getCardType() {
            return CardType;
        }

        public void setCardType(String CardType) {
            this.CardType = CardType;
        }

        public String getPassengerPhone() {
            return PassengerPhone;
        }

        public void setPassengerPhone(String PassengerPhone) {
            this.PassengerPhone = PassengerPhone;
        }

        public String getCardNumber() {
            return CardNumber;
        }

        public void setCardNumber(String CardNumber) {
            this.CardNumber = CardNumber;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public String getPassengerGroupID() {
            return PassengerGroupID;
        }

        public void setPassengerGroupID(String PassengerGroupID) {
            this.PassengerGroupID = PassengerGroupID;
        }

    }
}
