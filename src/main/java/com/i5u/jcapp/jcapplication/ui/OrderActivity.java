/*
 * Shows the booking screen for one flight, which arrives as a Detail2Order under the "model"
 * intent extra, and sends the order to JCApi.URL. onCreate first posts a GetPicc request, whose
 * reply sets piccId and salesPrice, and then fills the flight and price views. Passenger lists
 * come in through EventBus or the adapter's move callback. updatePsg then rebuilds the psg JSON
 * and groupId, and updatePrice recomputes the total and the counts in detailTicket. tvOrder shows
 * a progress dialog and posts CreateOrder from that shared state, opening PayActivity when the
 * reply's success field is "Y".
 */
package com.i5u.jcapp.jcapplication.ui;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.api.JCApi;
import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.model.Detail2Order;
import com.i5u.jcapp.jcapplication.model.Flight2Detail;
import com.i5u.jcapp.jcapplication.model.FlightDetail;
import com.i5u.jcapp.jcapplication.model.PassengersModel;
import com.i5u.jcapp.jcapplication.model.SendOrder;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.ui.Adapter.SelectedPsgListAdapter;
import com.i5u.jcapp.jcapplication.ui.fragment.JpSearchFragment;
import com.i5u.jcapp.jcapplication.util.JcJsonStrRequest;
import com.i5u.jcapp.jcapplication.util.SecreteMD5;
import com.i5u.jcapp.jcapplication.util.ToastUtils;
import com.i5u.jcapp.jcapplication.view.FitListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity {

    private static final String TAG = OrderActivity.class.getSimpleName();
    ImageView iv_back;
    TextView tv_fr2go_city;
    TextView tv_date;
    ImageView iv_icon;
    TextView tv_carrier_name;
    TextView tv_cwlx;
    TextView tv_jx;
    TextView tv_departure_time;
    TextView tv_total_time;
    TextView tv_arrival_time;
    TextView tv_go_point;
    TextView tv_to_point;
    TextView tv_total_price;
    EditText et_name;
    EditText et_phone;
    EditText et_cgdw;
    CheckBox cb_picc;
    //保额价格初始化
    TextView tv_sal_price;
    TextView tv_ticket_price;
    TextView tv_sf;
    TextView tv_fx;
    TextView tv_peo;
    LinearLayout ll_chd;
    TextView tv_chd_ticket;
    TextView tv_chd_count;
    FrameLayout fl_bx;
    TextView tv_bx_count;
    FrameLayout fl_shadow;
    LinearLayout ll_det;
    FrameLayout fl_zc;

    SelectedPsgListAdapter psgListAdapter;
    /**
     * Passenger objects for the CreateOrder request; updatePsg replaces the whole array, and
     * sendOrder sends whatever it holds, which is empty until a passenger list arrives.
     */
    JSONArray psg = new JSONArray();

    Detail2Order detail2Order;
    ProgressDialog proDialog;

    Account mAccount;
    /**
     * True while the price detail panel is open; the total-price click and onBackPressed both flip
     * it.
     */
    boolean showPrice = false;
    /**
     * Read from the "fx" extra, 0 when the extra is absent, and subtracted once per counted adt
     * passenger in updatePrice.
     */
    int fx = 0;
    /**
     * Taken from the first passenger in updatePsg; it stays 0 if no list has arrived before
     * ordering.
     */
    int groupId;
    /**
     * Both piccId and salesPrice are assigned only by the GetPicc response listener, so they are 0
     * until that reply is parsed.
     */
    int piccId;
    int salesPrice;
    /**
     * Counts written by updatePrice and read by showTicketDetail, so the detail panel shows the
     * counts from the last price update.
     */
    DetailTicket detailTicket = new DetailTicket();

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Registered before any list can be posted; onDestroy unregisters it so a finished
        // activity gets no events.
        EventBus.getDefault( ).register( this );//注册eventbus
        setContentView( R.layout.activity_order );
        mAccount = AccountKeeper.getAccount( );
        Intent intent = getIntent( );
        if (intent != null) {
            detail2Order = intent.getParcelableExtra( "model" );
            fx = intent.getIntExtra( "fx", 0 );
        }
        // getPicc reads detail2Order, so it has to come after the intent is read; its reply
        // arrives later, and only then are salesPrice and tv_sal_price updated.
        getPicc( mAccount );

        initViews( );

    }

    private void initViews ( ) {
        fl_shadow = (FrameLayout) findViewById( R.id.fl_shadow );
        fl_shadow.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick ( View v ) {
                fl_shadow.setVisibility( View.GONE );
            }
        } );

        //票价及数量设置
        tv_ticket_price = (TextView) findViewById( R.id.tv_ticket_price );
        tv_sf = (TextView) findViewById( R.id.tv_sf );
        tv_fx = (TextView) findViewById( R.id.tv_fx );
        tv_peo = (TextView) findViewById( R.id.tv_peo );
        ll_chd = (LinearLayout) findViewById( R.id.ll_chd );
        tv_chd_ticket = (TextView) findViewById( R.id.tv_chd_ticket );
        tv_chd_count = (TextView) findViewById( R.id.tv_chd_count );
        fl_bx = (FrameLayout) findViewById( R.id.fl_bx );
        tv_bx_count = (TextView) findViewById( R.id.tv_bx_count );
        // The views in this block are filled from detail2Order, so they need the "model" extra to
        // be present.
        tv_ticket_price.setText( MessageFormat.format( "￥{0}", detail2Order.getPrice( ) ) );
        tv_sf.setText( "￥" + detail2Order.getFlightDetail( ).getTaxTotal( ) );
        tv_fx.setText( "￥" + fx );
        tv_peo.setText( "x1" );
        // Half of YPrice in integer arithmetic, e.g. 1255 / 2 shows 627; updatePrice uses the same
        // halving for each chd passenger.
        tv_chd_ticket.setText( MessageFormat.format( "￥{0}", detail2Order.getFlight2Detail( ).getYPrice( ) / 2 ) );
        tv_chd_count.setText( "x1" );
        // salesPrice is read here as it stands now, usually 0 because the GetPicc reply has not
        // yet been handled; showTicketDetail later rewrites this text.
        tv_bx_count.setText( MessageFormat.format( "￥{0}x{1}", salesPrice, 1 ) );

        ll_det = (LinearLayout) findViewById( R.id.ll_det );
        ll_det.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick ( View v ) {

            }
        } );

        //政策是否显示
        fl_zc = (FrameLayout) findViewById( R.id.fl_zc );
        assert fl_zc != null;
        fl_zc.setVisibility( View.GONE );
        // The static IsGP flag also decides in sendOrder whether GPPayType and GPcompany carry
        // values.
        if (JpSearchFragment.IsGP) {
            fl_zc.setVisibility( View.VISIBLE );
        }

        iv_back = (ImageView) findViewById( R.id.iv_back );
        iv_back.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick ( View v ) {
                OrderActivity.this.finish( );
            }
        } );

        if (detail2Order != null) {
            tv_fr2go_city = (TextView) findViewById( R.id.tv_fr2go_city );
            tv_date = (TextView) findViewById( R.id.tv_date );
            iv_icon = (ImageView) findViewById( R.id.iv_icon );
            tv_carrier_name = (TextView) findViewById( R.id.tv_carrier_name );
            tv_cwlx = (TextView) findViewById( R.id.tv_cwlx );
            tv_jx = (TextView) findViewById( R.id.tv_jx );
            tv_departure_time = (TextView) findViewById( R.id.tv_departure_time );
            tv_total_time = (TextView) findViewById( R.id.tv_total_time );
            tv_arrival_time = (TextView) findViewById( R.id.tv_arrival_time );
            tv_go_point = (TextView) findViewById( R.id.tv_go_point );
            tv_to_point = (TextView) findViewById( R.id.tv_to_point );
            tv_sal_price = (TextView) findViewById( R.id.tv_sal_price );
            et_name = (EditText) findViewById( R.id.et_name );
            et_phone = (EditText) findViewById( R.id.et_phone );
            et_cgdw = (EditText) findViewById( R.id.et_cgdw );
            cb_picc = (CheckBox) findViewById( R.id.cb_picc );
            // Toggling the box changes bxCount inside updatePrice, so the total gains or drops
            // salesPrice once per passenger.
            cb_picc.setOnClickListener( new View.OnClickListener( ) {
                @Override
                public void onClick ( View v ) {
                    updatePrice( );
                }
            } );
            tv_fr2go_city.setText( detail2Order.getCity( ) );
            // Keeps the first ten characters, so getDate must return at least ten or substring
            // throws StringIndexOutOfBoundsException.
            String date = detail2Order.getDate( ).substring( 0, 10 );
            tv_date.setText( date );
            int id = detail2Order.getIconId( );
            // An id of -1 leaves the icon view with its layout default.
            if (id != -1)
                iv_icon.setImageDrawable( getResources( ).getDrawable( id ) );
            tv_carrier_name.setText( MessageFormat.format( "{0}{1}{2}", detail2Order.getCarrierName( ), detail2Order.getCarrier( ), detail2Order.getFlightNo( ) ) );
            tv_cwlx.setText( MessageFormat.format( "{0}{1}", detail2Order.getBerthCodeExplain( ), detail2Order.getBerthCode( ) ) );
            tv_jx.setText( MessageFormat.format( "机型{0}", detail2Order.getAircraft( ) ) );
            tv_departure_time.setText( detail2Order.getDepartureTime( ) );

            tv_total_time.setText( detail2Order.getSpringTime( ) );
            tv_arrival_time.setText( detail2Order.getArrivalTime( ) );
            tv_go_point.setText( detail2Order.getBoardPointName( ) );
            tv_to_point.setText( detail2Order.getOffPointName( ) );
            tv_total_price = (TextView) findViewById( R.id.tv_total_price );
            tv_total_price.setText( MessageFormat.format( "￥{0}", detail2Order.getPrice( ) ) );

            tv_total_price.setOnClickListener( new View.OnClickListener( ) {

                @Override
                public void onClick ( View v ) {
                    // Open panel: slide ll_det down 240 px and hide the shadow afterwards. Closed
                    // panel: show the shadow, slide the panel up to 0 and refresh the counts.
                    if (showPrice) {

                        ObjectAnimator.ofFloat( ll_det, "translationY", 0f, 240f ).setDuration( 400 ).start( );
                        // The 400 ms delay matches the animation length, so the shadow disappears
                        // only after the panel has slid away.
                        new Handler( ).postDelayed( new Runnable( ) {
                            @Override
                            public void run ( ) {
                                fl_shadow.setVisibility( View.GONE );
                            }
                        }, 400 );

                    }
                    else {
                        fl_shadow.setVisibility( View.VISIBLE );
                        ObjectAnimator.ofFloat( ll_det, "translationY", 240f, 0f ).setDuration( 400 ).start( );
                        showTicketDetail( );
                    }
                    showPrice = !showPrice;
                }
            } );

            FitListView lv_selected_pasg = ((FitListView) findViewById( R.id.lv_selected_pasg ));
            View pd = findViewById( R.id.v_pading );
            psgListAdapter = new SelectedPsgListAdapter( this, pd );
            assert lv_selected_pasg != null;
            lv_selected_pasg.setAdapter( psgListAdapter );
            // Reordering or removing rows in the adapter rebuilds psg, groupId and the total from
            // the adapter's current data.
            psgListAdapter.setMoveListener( new SelectedPsgListAdapter.MoveListener( ) {
                @Override
                public void onMove ( ) {
                    updatePsg( psgListAdapter.getData( ) );
                }
            } );

        }
    }

    @Override
    public void onBackPressed ( ) {
        // Back closes the open detail panel first, by hiding the shadow without animation; only a
        // second press leaves the activity.
        if (showPrice) {
            fl_shadow.setVisibility( View.GONE );
            showPrice = !showPrice;
        }
        else
            super.onBackPressed( );
    }

    /**
     * Builds a GetPicc request for the flight's cities and start time, signed with the account via
     * SecreteMD5, and posts it through excuteRequest.
     */
    private void getPicc ( Account account ) {
        Flight2Detail flight2Detail = detail2Order.getFlight2Detail( );
        JSONObject data = new JSONObject( );
        JSONObject params = new JSONObject( );
        try {
            data.put( "FromCity", flight2Detail.getGoCityCode( ) );
            data.put( "ArriveCity", flight2Detail.getToCityCode( ) );
            data.put( "DepartureTime", flight2Detail.getStartTime( ) );
            params.put( "AgentName", account.getAccount( ) );
            params.put( "Secrecy", SecreteMD5.getMD5( account.getSecret( ) ) );
            params.put( "Pid", "YOUR_PID" );
            params.put( "Method", "GetPicc" );
            params.put( "Sign", SecreteMD5.getSecrete( account.getAccount( ), account.getSecret( ) ) );
            params.put( "data", data );
            // Only the flight part is logged, not the signed params.
            Log.e( TAG, data.toString( ) );
        } catch (JSONException e) {
            Log.e( TAG, e.toString( ) );
        }

        JcJsonStrRequest jsonRequest = new JcJsonStrRequest<String>(
                Request.Method.POST,
                JCApi.URL,
                params.toString( ),

                new Response.Listener<String>( ) {

                    @Override
                    public void onResponse ( String jsonStr ) {
                        Log.e( TAG, "----------" + jsonStr + "-----------" );
                        try {
                            // Uses the first entry of PiccList. A missing or empty list throws
                            // JSONException, which is caught, so piccId and salesPrice keep their
                            // previous values.
                            JSONObject object = new JSONObject( jsonStr ).getJSONArray( "PiccList" ).getJSONObject( 0 );
                            piccId = object.getInt( "PiccProductID" );
                            salesPrice = object.getInt( "SalesPrice" );
                            tv_sal_price.setText( MessageFormat.format( "￥{0}", salesPrice ) );
                        } catch (JSONException e) {
                            e.printStackTrace( );
                        }


                    }
                },
                errorListener( )

        );

        excuteRequest( jsonRequest );
    }

    /**
     * Request code 1 is the value onActivityResult checks to fill the name and phone fields.
     */
    public void openCon ( View view ) {
        Intent intent = new Intent(
                Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI );
        startActivityForResult( intent, 1 );
    }

    /**
     * Passes the IDs of passengers already in the adapter as "pasgslist"; when none are selected
     * the extra is left out altogether.
     */
    public void addFlyer ( View view ) {
        Intent intent = new Intent( this, FlyerActivity.class );
        ArrayList<PassengersModel> pasgslist = psgListAdapter.getData( );
        if (pasgslist != null && pasgslist.size( ) != 0) {
            ArrayList<Integer> psgIdList = new ArrayList<Integer>( );
            for (PassengersModel model : pasgslist) {
                psgIdList.add( model.getPassengerID( ) );
            }
            intent.putIntegerArrayListExtra( "pasgslist", psgIdList );
        }
        startActivity( intent );
    }

    /**
     * Assembles one flight object and the current psg array into the CreateOrder payload, posts
     * it, and on success forwards order and flight details to PayActivity.
     */
    private void sendOrder ( Account account ) {

        JSONObject flight = new JSONObject( );
        JSONArray flights = new JSONArray( );
        JSONObject data = new JSONObject( );

        JSONObject params = new JSONObject( );

        FlightDetail flightDetail = detail2Order.getFlightDetail( );
        Flight2Detail flight2Detail = detail2Order.getFlight2Detail( );
        try {
            flight.put( "CustomerId", mAccount.getCode( ) );
            flight.put( "CustomerName", et_name.getText( ).toString( ) );

            // groupId comes from the first passenger in the last list handled by updatePsg.
            flight.put( "GroupId", groupId );
            flight.put( "Rate", flightDetail.getBaseCommision( ) );
            flight.put( "Telephone", et_phone.getText( ).toString( ) );
            flight.put( "PolicyId", flightDetail.getTRID( ) );
            flight.put( "AirportTax", flightDetail.getAirportTax( ) );
            flight.put( "FuelSurTax", flightDetail.getFuelTax( ) );

            // When IsGP is true, GPPayType is "HK" and GPcompany is the typed text; otherwise both
            // are sent as empty strings.
            boolean gp = JpSearchFragment.IsGP;
            flight.put( "IsGP", gp );
            if (gp) {
                flight.put( "GPPayType", "HK" );
                flight.put( "GPcompany", et_cgdw.getText( ).toString( ) );
            }
            else {
                flight.put( "GPPayType", "" );
                flight.put( "GPcompany", "" );
            }

            flight.put( "ClassCode", flightDetail.getBerthCode( ) );

            flight.put( "Price", flightDetail.getBerthPrice( ) );
            flight.put( "DepartureCity", flight2Detail.getGoCityCode( ) );
            flight.put( "ArriveCity", flight2Detail.getToCityCode( ) );
            flight.put( "CarrierCode", detail2Order.getCarrier( ) );
            flight.put( "FlightNo", detail2Order.getFlightNo( ) );
            flight.put( "ArriveTime", detail2Order.getArrivalTime( ) );

            // Date.parse turns each date string into epoch milliseconds, which are formatted back
            // as yyyy-MM-dd in the device's default time zone.
            long start = Date.parse( flight2Detail.getStartDate( ) );
            long end = Date.parse( flight2Detail.getArriveDate( ) );
            SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
            String date = dateFormat.format( end );
            flight.put( "ArriveDate", date );
            date = dateFormat.format( start );
            flight.put( "DepartureDate", date );
            flight.put( "DepartureTime", detail2Order.getDepartureTime( ) );
            flight.put( "Aircraft", detail2Order.getAircraft( ) );
            flight.put( "YPrice", flight2Detail.getYPrice( ) );
            flight.put( "BoardPointAT", flight2Detail.getBoardPointAT( ) );
            flight.put( "OffPointAT", flight2Detail.getOffPointAT( ) );
            flight.put( "BoardPointName", detail2Order.getBoardPointName( ) );
            flight.put( "OffPointName", detail2Order.getOffPointName( ) );

            flight.put( "PiccId", piccId );
            // AccidentPicc follows the checkbox at the moment of ordering, while PiccId is
            // whatever the GetPicc reply set, 0 if it never came.
            flight.put( "AccidentPicc", cb_picc.isChecked( ) );
            flight.put( "Delayicc", false );
            flight.put( "RewardMoney", flightDetail.getRewardMoney( ) );

            // The flight array always holds exactly one entry, at index 0.
            flights.put( 0, flight );
            data.put( "flight", flights );
            data.put( "psg", psg );

            params.put( "AgentName", account.getAccount( ) );
            params.put( "Secrecy", SecreteMD5.getMD5( account.getSecret( ) ) );
            params.put( "Pid", "YOUR_PID" );
            params.put( "Method", "CreateOrder" );
            params.put( "Sign", SecreteMD5.getSecrete( account.getAccount( ), account.getSecret( ) ) );
            params.put( "OrderSource", "Android" );
            params.put( "data", data );
            // passengers' names, identity numbers and phones stay out of the log
            Log.e( TAG, "CreateOrder, passengers: " + psg.length( ) );

        } catch (JSONException e) {
            // A JSONException is only printed; the request is still sent with whatever fields were
            // put before the failure.
            e.printStackTrace( );
        }

        JcJsonStrRequest jsonRequest = new JcJsonStrRequest<String>(
                Request.Method.POST,
                JCApi.URL,
                params.toString( ),

                new Response.Listener<String>( ) {

                    @Override
                    public void onResponse ( String jsonStr ) {
                        Log.e( TAG, "----------" + jsonStr + "-----------" );
                        SendOrder sendOrder = new Gson( ).fromJson( jsonStr, SendOrder.class );
                        // Gson fills SendOrder from the reply; only a success value of exactly "Y"
                        // opens PayActivity, and any other value shows the reply's message as a
                        // toast.
                        if (sendOrder.getSuccess( ).equals( "Y" )) {
                            Intent intent = new Intent( OrderActivity.this, PayActivity.class );
                            intent.putExtra( "sendOrder", sendOrder );

                            intent.putExtra( "city", detail2Order.getCity( ) );
                            intent.putExtra( "date", detail2Order.getDate( ) );
                            intent.putExtra( "deport", detail2Order.getBoardPointName( ) );
                            intent.putExtra( "arport", detail2Order.getOffPointName( ) );
                            intent.putExtra( "salesPrice", salesPrice );
                            // salesNum stays 0 unless the checkbox is ticked, in which case it is
                            // the passenger count, e.g. 3 passengers with salesPrice 30 tells
                            // PayActivity 3 × 30.
                            intent.putExtra( "salesNum", 0 );
                            if (cb_picc.isChecked( ))
                                intent.putExtra( "salesNum", psgListAdapter.getCount( ) );


                            OrderActivity.this.startActivity( intent );

                        }
                        else {
                            String messge = sendOrder.getMessge( );
                            ToastUtils.showShort( messge );
                        }
                        // The dialog is dismissed on both branches; a network failure dismisses it
                        // in errorListener instead.
                        proDialog.dismiss( );
                    }
                },
                errorListener( )

        );
        // 50000 ms socket timeout, one retry, and a backoff multiplier of 1.0, so the retry waits
        // just as long.
        jsonRequest.setRetryPolicy( new DefaultRetryPolicy( 50000,//超时推迟的阀值
                1,//再试次数
                1.0f ) );
        excuteRequest( jsonRequest );
        Log.e( TAG, "请求开始时间" );
    }

    public void tvOrder ( View view ) {
        // The dialog is created before the request so both the success listener and errorListener
        // can dismiss it.
        proDialog = ProgressDialog.show( this, null, "正在预定..." );
        sendOrder( mAccount );
    }

    /**
     * Receives a passenger list posted on EventBus and delivers it on the main thread, since it
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDataSynEvent ( ArrayList<PassengersModel> pasgslist ) {
        psgListAdapter.setData( pasgslist );
        updatePsg( pasgslist );
    }

    /**
     * updatePrice reads the adapter's data rather than this argument, so the adapter must already
     * hold the new list, as onDataSynEvent and the move callback ensure.
     */
    private void updatePsg ( ArrayList<PassengersModel> pasgslist ) {
        updatePrice( );
        // Overwrites the price text set by the GetPicc reply with price and count, e.g. "￥30x3".
        tv_sal_price.setText( MessageFormat.format( "￥{0}x{1}", salesPrice, pasgslist.size( ) ) );
        psg = new JSONArray( );
        for (int i = 0; i < pasgslist.size( ); i++) {
            PassengersModel model = pasgslist.get( i );
            JSONObject opsg = new JSONObject( );
            // Only the first passenger's group ID is kept as groupId.
            if (i == 0) {
                groupId = model.getPassengerGroupID( );
            }
            try {
                opsg.put( "BirthDay", model.getBirthday( ) );
                opsg.put( "CellNo", model.getCellNo( ) );
                opsg.put( "CertiNum", model.getCertiNum( ) );
                opsg.put( "CertiType", model.getCardType( ) );
                opsg.put( "Name", model.getName( ) );
                opsg.put( "PassengerType", model.getPassengerType( ) );
                // Each passenger becomes one JSON object at the same index as in the list.
                psg.put( i, opsg );
            } catch (JSONException e) {
                e.printStackTrace( );
            }
        }

    }

    /**
     * With passengers, computes the total and stores the adt, chd and bx counts. With none, shows
     * the single fare and zeroes every count.
     */
    private void updatePrice ( ) {
        if (psgListAdapter.getData( ) != null && psgListAdapter.getData( ).size( ) != 0) {
            int psgcount = psgListAdapter.getCount( );
            int adt = psgListAdapter.getADTcount( );
            // Every passenger not counted by getADTcount is charged as chd.
            int chd = psgcount - adt;
            int price = detail2Order.getPrice( );
            detailTicket.bxCount = 0;
            if (cb_picc.isChecked( ))
                detailTicket.bxCount = psgcount;
            detailTicket.adtCount = adt;
            detailTicket.chdCount = chd;

            // Example: price 800, fx 20, 2 adt, YPrice 1000, 1 chd, salesPrice 30, box ticked with
            // 3 passengers gives (800+50-20)*2 + 1000*1/2 + 30*3 = 1660 + 500 + 90 = 2250;
            // YPrice*chd/2 rounds down in integer math.
            int totalPrice = ((price + 50 - fx) * adt) + (detail2Order.getFlight2Detail( ).getYPrice( ) * chd / 2) + (salesPrice * detailTicket.bxCount);
            tv_total_price.setText( MessageFormat.format( "￥{0}", totalPrice ) );
        }
        else {
            tv_total_price.setText( MessageFormat.format( "￥{0}", detail2Order.getPrice( ) ) );
            detailTicket.adtCount = 0;
            detailTicket.chdCount = 0;
            detailTicket.bxCount = 0;
        }
    }

    /**
     * Copies the counts saved by the last updatePrice into the detail panel; it shows no new
     * calculation.
     */
    private void showTicketDetail ( ) {
        tv_peo.setText( "x" + detailTicket.adtCount );
        tv_chd_count.setText( "x" + detailTicket.chdCount );
        tv_bx_count.setText( MessageFormat.format( "￥{0}x{1}", salesPrice, detailTicket.bxCount ) );
    }

    /* 处理Activity返回结果函数 */
    @Override
    protected void onActivityResult ( int requestCode, int resultCode,
                                      Intent data ) {
        /*
         * requestCode 标识请求者 resultCode 为回应码 data 为所携带的回应信息 requestCode
         * 标识请求者即调用startActivityForResult 中第二个参数值1 表明是调用手机联系人管理界面后返回
         */
        if (requestCode == 1 && data != null) {
            // Handles the result of openCon's picker; data is null when the picker was left
            // without a choice.
            Uri uri = data.getData( );
            ContentResolver cr = getContentResolver( );
            /* 取得电话本中开始一项的光标 */
            Cursor cursor = cr.query( uri, null, null, null, null );
            if (cursor != null) {
                // The picked contact URI points at one contact, so its first row holds the name
                // and _ID.
                cursor.moveToFirst( );
                // 取得联系人姓名
                int nameFieldColumnIndex = cursor
                        .getColumnIndex( ContactsContract.PhoneLookup.DISPLAY_NAME );
                try {
                    String contact = cursor.getString( nameFieldColumnIndex );
                    et_name.setText( contact );

                } catch (Exception e) {
                    cursor.close( );
                    return;
                }
                String contactId = cursor.getString( cursor
                        .getColumnIndex( ContactsContract.Contacts._ID ) );
                // 取得电话号码
                Cursor phone = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + " = ?", new String[]{contactId}, null );
                if (phone != null) {
                    String usernumber = "";
                    // Loops over every phone row, keeping only the last number read, or "" when
                    // the contact has none.
                    while (phone.moveToNext( )) {
                        usernumber = phone
                                .getString( phone
                                        .
                                                getColumnIndex(
                                                        ContactsContract.
                                                                CommonDataKinds.Phone.NUMBER
                                                ) );

                    }
                    et_phone.setText( usernumber );
                    phone.close( );
                    cursor.close( );
                }
            }

        }
    }

    @Override
    public void onDestroy ( ) {
        super.onDestroy( );
        EventBus.getDefault( ).unregister( this );
    }

    /**
     * Overrides the base listener so the progress dialog from tvOrder is closed on failure;
     * proDialog is null when GetPicc fails before any order is started.
     */
    @Override
    protected Response.ErrorListener errorListener ( ) {
        return new Response.ErrorListener( ) {

            @Override
            public void onErrorResponse ( VolleyError volleyError ) {
                Log.e( "BaseActivity", volleyError.toString( ) );
                if (proDialog != null)
                    proDialog.dismiss( );
                ToastUtils.showShort( "网络错误!" );
            }
        };
    }

    /**
     * Holds the passenger counts that updatePrice writes and showTicketDetail reads; bxCount is
     * the passenger count when the checkbox is ticked, otherwise 0.
     */
    public static class DetailTicket {
        int adtCount;
        int chdCount;
        int bxCount;
    }
}
