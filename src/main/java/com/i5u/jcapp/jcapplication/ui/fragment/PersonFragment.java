package com.i5u.jcapp.jcapplication.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.ui.JCLoginActivity;

/**
 * The personal-center tab while no account is stored: a login button that opens JCLoginActivity.
 * After a login MainActivity swaps in LoginedFragment on the Logined event.
 */
public class PersonFragment extends BaseFragment {

    /**
     * The argument is not used.
     */
    public static PersonFragment newInstance(String param1) {
        return new PersonFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_person, container, false);

        TextView tv_login = (TextView) contentView.findViewById(R.id.tv_login);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JCLoginActivity.class);
                startActivity(intent);
            }
        });

        return contentView;
    }
}
