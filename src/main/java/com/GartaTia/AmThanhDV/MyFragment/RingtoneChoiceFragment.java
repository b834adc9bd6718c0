/*
 * Builds the home screen, wiring each of its four buttons to start one sound-list activity. The
 * shared helper captures the target class, so every listener starts its own screen.
 */
package com.GartaTia.AmThanhDV.MyFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.GartaTia.AmThanhDV.R;

/**
 * The drawer's "Home Page": one button for each of the four sound lists.
 */
public class RingtoneChoiceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ringtone_choice, container, false);
        // Button order follows list order: the first button opens P1 and so on up to P4. The
        // home-screen test checks this order against labels numbered 1 to 4.
        openOnClick(view.findViewById(R.id.btnNhacChuong1), MainActivity_NhacChuongP1.class);
        openOnClick(view.findViewById(R.id.btnNhacChuong2), MainActivity_NhacChuongP2.class);
        openOnClick(view.findViewById(R.id.btnNhacChuong3), MainActivity_NhacChuongP3.class);
        openOnClick(view.findViewById(R.id.btnNhacChuong4), MainActivity_NhacChuongP4.class);
        return view;
    }

    /**
     * The activity used as the context is looked up when the click happens, not when the listener
     * is attached.
     */
    private void openOnClick(View button, final Class<?> screen) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), screen));
            }
        });
    }
}
