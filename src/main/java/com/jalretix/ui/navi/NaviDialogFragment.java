/*
 * Shows a dialog without a title that lists navigation apps from NaviAppHelper through
 * NaviAppAdapter. It also has a button that asks the host activity to start navigation and then
 * closes the dialog. The host must be both a MainActivity, which the adapter needs, and a
 * NaviCallback; both are cast from getActivity. The last location passed to updateLocation is kept
 * for getLastLocation and is not read by the dialog itself.
 */
package com.jalretix.ui.navi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.hk.galraria.voip.MainActivity;
import com.hk.galraria.ztb.R;

import java.util.List;

@SuppressLint("NewApi")
public class NaviDialogFragment extends DialogFragment implements View.OnClickListener {
    /** The last fix the location helper delivered while the chooser showed. */
    private BDLocation lastLocation;

    public void updateLocation(BDLocation location) {
        lastLocation = location;
    }

    public BDLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * Throws ClassCastException if the host activity does not implement NaviCallback.
     */
    private void openNavigation() {
        ((NaviCallback) getActivity()).onNavigate();
    }

    private void setupList(View view) {
        ListView list = (ListView) view.findViewById(R.id.navi_dialog_list_view);
        List<String> pkgs = NaviAppHelper.getInstance(getActivity()).getNaviPackages(getActivity());
        NaviAppAdapter adapter = new NaviAppAdapter((MainActivity) getActivity(),pkgs);
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_call_tv:
                openNavigation();
                // Runs after the callback, so getActivity still returns the host at that point.
                // Allowing state loss lets it close even after the activity has saved its state.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature must be requested before the dialog's content is set, so this comes
        // before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dismissTv = inflater.inflate(R.layout.malnavi_main_layout, container);
        dismissTv.findViewById(R.id.dialog_call_tv).setOnClickListener(this);
        setupList(dismissTv);
        return dismissTv;
    }
}
