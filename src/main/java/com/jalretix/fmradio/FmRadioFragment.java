/*
 * Lets the user pick an FM frequency, kept in tenths of a megahertz from 875 to 1080, by typing
 * digits on a keypad or stepping up and down with the step listeners. Each key press updates
 * inputValue, redraws the display and calls updateButtonStates, which enables only the keys that
 * can still lead to a valid frequency. Confirm clamps the typed value, sends it to the radio
 * manager and clears the input. The step listeners read and write the package-private frequency
 * and inputValue fields directly. The radio manager is fetched from MainActivity in onCreateView
 * before anything else uses it.
 */
package com.jalretix.fmradio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.my.view.ViewHelper;
import com.hk.galraria.voip.MainActivity;
import com.hk.galraria.voip.VoltageFragment;
import com.hk.galraria.ztb.R;
import com.jalretix.bluetooth.callbacks.FmRadioManager;

public class FmRadioFragment extends VoltageFragment implements View.OnClickListener {

    private View rootView = null;
    /**
     * Digits typed so far, held as one number; 0 means nothing is typed. Typing 1, 0, 1, 5 gives
     * 1015.
     */
    int inputValue = 0;
    /**
     * Current frequency in tenths of a megahertz; onCreateView replaces this start value with the
     * radio's own frequency.
     */
    int frequency = 875;
    private View button1 = null;
    private View button2 = null;
    private View button3 = null;
    private View button4 = null;
    private View button5 = null;
    private View button6 = null;
    private View button7 = null;
    private View button8 = null;
    private View button9 = null;
    private View button0 = null;
    private View backspaceButton = null;
    private TextView frequencyText = null;
    private TextView voltageText;
    private View confirmButton = null;
    private FmRadioManager radioManager;
    /**
     * With nothing typed, this loads the radio's current frequency as the input, which enables
     * confirm if it is 875 or more. A single digit clears to 0. Otherwise the last digit is
     * dropped, so 1015 becomes 101.
     */
    private void backspace() {
        if (inputValue == 0) {
            inputValue = radioManager.getFrequency();
        } else if (inputValue < 10) {
            inputValue = 0;
        } else {
            inputValue = inputValue / 10;

        }
        showFrequency(inputValue);
        updateButtonStates(inputValue);
    }

    private void bindViews(View rootView) {
        frequencyText = (TextView) rootView.findViewById(R.id.fmlauncher_freqvalue);
        // Reads the rootView field, not the parameter, so onCreateView must assign the field
        // first; the three bindings at the end also rely on it.
        voltageText = (TextView) this.rootView.findViewById(R.id.comm_title_voltage);
        button1 = rootView.findViewById(R.id.fmset_btn1);
        button1.setOnClickListener(this);
        button2 = rootView.findViewById(R.id.fmset_btn2);
        button2.setOnClickListener(this);
        button3 = rootView.findViewById(R.id.fmset_btn3);
        button3.setOnClickListener(this);
        button4 = rootView.findViewById(R.id.fmset_btn4);
        button4.setOnClickListener(this);
        button5 = rootView.findViewById(R.id.fmset_btn5);
        button5.setOnClickListener(this);
        button6 = rootView.findViewById(R.id.fmset_btn6);
        button6.setOnClickListener(this);
        button7 = rootView.findViewById(R.id.fmset_btn7);
        button7.setOnClickListener(this);
        button8 = rootView.findViewById(R.id.fmset_btn8);
        button8.setOnClickListener(this);
        button9 = rootView.findViewById(R.id.fmset_btn9);
        button9.setOnClickListener(this);
        // Key ids are not in digit order: btn10 is zero, btn11 is backspace and btn12 is confirm,
        // matching onClick.
        button0 = rootView.findViewById(R.id.fmset_btn10);
        button0.setOnClickListener(this);
        backspaceButton = rootView.findViewById(R.id.fmset_btn11);
        backspaceButton.setOnClickListener(this);
        confirmButton = rootView.findViewById(R.id.fmset_btn12);
        confirmButton.setOnClickListener(this);

        ViewHelper.bindClick(this.rootView, R.id.comm_title_left, new BackClickListener(this));

        ViewHelper.bindClick(this.rootView, R.id.fmlauncher_freq_del, new FreqDownListener(this));

        ViewHelper.bindClick(this.rootView, R.id.fmlauncher_freq_add, new FreqUpListener(this));
    }

    private void setKeypadEnabled(boolean enabled){
        this.button0.setEnabled(enabled);
        this.button1.setEnabled(enabled);
        this.button2.setEnabled(enabled);
        this.button3.setEnabled(enabled);
        this.button4.setEnabled(enabled);
        this.button5.setEnabled(enabled);
        this.button6.setEnabled(enabled);
        this.button7.setEnabled(enabled);
        this.button8.setEnabled(enabled);
        this.button9.setEnabled(enabled);
        this.backspaceButton.setEnabled(enabled);
        this.confirmButton.setEnabled(enabled);
    }

    private void confirm() {
        // Apply the typed frequency
        setFrequency(inputValue, true);


        // Reset input values
        inputValue = 0;
        // Returns the keypad to its first-digit state; the display keeps the applied frequency
        // because setFrequency already drew it.
        updateButtonStates(inputValue);
    }

    /**
     * Values of 875 or more are full frequencies, split into whole and tenth parts for the
     * resource string, so 1015 gives 101 and 5. Smaller values are partial input printed raw, so
     * 87 becomes 87Mhz.
     */
    private void showFrequency(int frequency) {
        if (frequency >= 875) {
            String values = getString(R.string.musicbox_fmvalue, frequency / 10, frequency % 10);
            frequencyText.setText(values);
        } else {
            frequencyText.setText(String.format("%dMhz", frequency));
        }

    }


    /**
     * Appends the digit in base ten, so 87 and 5 give 875.
     */
    private void appendDigit(int digit) {
        inputValue = inputValue * 10 + digit;
        showFrequency(inputValue);
        updateButtonStates(inputValue);
    }

    /**
     * Clears every key, then enables only the digits that keep the input on a path to 875..1080.
     * The first digit may be 1, 8 or 9. After 8 only 7 to 9 are allowed, after 1 only 0, after 10
     * only 0 to 8, after 87 only 5 to 9, and after 108 only 0. Confirm comes on only at 875 or
     * more. Values that match no branch, such as 2, leave every key off.
     */
    final void updateButtonStates(int inputValue) {
        setKeypadEnabled(false);
        // Backspace stays on here so it can load the current frequency.
        if (inputValue == 0) {
            button1.setEnabled(true);
            button8.setEnabled(true);
            button9.setEnabled(true);
            backspaceButton.setEnabled(true);
            confirmButton.setEnabled(false);
        } else if (inputValue < 10) {
            if (inputValue == 8) {
                button7.setEnabled(true);
                button8.setEnabled(true);
                button9.setEnabled(true);
                backspaceButton.setEnabled(true);
                confirmButton.setEnabled(false);
            } else if (inputValue == 1) {
                button0.setEnabled(true);
                backspaceButton.setEnabled(true);
                confirmButton.setEnabled(false);
            } else if (inputValue == 9) {
                setKeypadEnabled(true);
                backspaceButton.setEnabled(true);
                confirmButton.setEnabled(false);
            }
        } else if (inputValue == 10) {
            button0.setEnabled(true);
            button1.setEnabled(true);
            button2.setEnabled(true);
            button3.setEnabled(true);
            button4.setEnabled(true);
            button5.setEnabled(true);
            button6.setEnabled(true);
            button7.setEnabled(true);
            button8.setEnabled(true);
            backspaceButton.setEnabled(true);
            confirmButton.setEnabled(false);
        } else if (inputValue >= 87 && inputValue < 100) {
            if (inputValue == 87) {
                button5.setEnabled(true);
                button6.setEnabled(true);
                button7.setEnabled(true);
                button8.setEnabled(true);
                button9.setEnabled(true);
                backspaceButton.setEnabled(true);
                confirmButton.setEnabled(false);
            } else {
                // From 88 to 99 any third digit reaches 880..999. setKeypadEnabled(true) also
                // turns confirm on, so it is switched off again below.
                setKeypadEnabled(true);
                backspaceButton.setEnabled(true);
                confirmButton.setEnabled(false);
            }


        } else if (inputValue >= 100 && inputValue < 108) {
            button0.setEnabled(true);
            button1.setEnabled(true);
            button2.setEnabled(true);
            button3.setEnabled(true);
            button4.setEnabled(true);
            button5.setEnabled(true);
            button6.setEnabled(true);
            button7.setEnabled(true);
            button8.setEnabled(true);
            button9.setEnabled(true);
            backspaceButton.setEnabled(true);
            confirmButton.setEnabled(false);
        } else if (inputValue == 108) {
            button0.setEnabled(true);
            backspaceButton.setEnabled(true);
            confirmButton.setEnabled(false);
        } else if (inputValue >= 875) {
            backspaceButton.setEnabled(true);
            confirmButton.setEnabled(true);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the host to be MainActivity; the manager is read first so backspace and confirm
        // can use it.
        radioManager=((MainActivity)getActivity()).musicController.getFmRadioManager();
        // Assigned to the field before bindViews, which reads this.rootView.
        rootView = inflater.inflate(R.layout.ui3_fmradio_layout, container, false);
        bindViews(rootView);
        updateButtonStates(inputValue);
        frequency=radioManager.getFrequency();
        // isReal is false, so the radio's own frequency is only displayed and not sent back.
        setFrequency(frequency,false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Voltage comes in tenths, so 123 is formatted from 12 and 3. The null check allows calls
     * before the view is bound.
     */
    private void showVoltage(int voltageValue) {
        String values = getString(R.string.musicbox_voltage,voltageValue/10,voltageValue%10);
        if (voltageText != null) {
            voltageText.setText(values);
        }
    }

    /**
     * Clamps the value to 875..1080, so 860 becomes 875 and 1100 becomes 1080. It then stores and
     * shows the result, and sends it to the radio only when isReal is true and a manager is set.
     */
    public void setFrequency(int frequency,boolean isReal) {
        if(frequency<875){
            frequency=875;
        }else if(frequency>1080){
            frequency=1080;
        }
        this.frequency=frequency;
        showFrequency(frequency);
        if(radioManager!=null&&isReal){
            radioManager.setFrequency(frequency);
        }

    }

    /**
     * isReal has no effect here; the value is only displayed.
     */
    public void updateVoltage(int voltageValue,boolean isReal){
        showVoltage(voltageValue);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fmset_btn1:
                appendDigit(1);
                break;
            case R.id.fmset_btn2:
                appendDigit(2);
                break;
            case R.id.fmset_btn3:
                appendDigit(3);
                break;
            case R.id.fmset_btn4:
                appendDigit(4);
                break;
            case R.id.fmset_btn5:
                appendDigit(5);
                break;
            case R.id.fmset_btn6:
                appendDigit(6);
                break;
            case R.id.fmset_btn7:
                appendDigit(7);
                break;
            case R.id.fmset_btn8:
                appendDigit(8);
                break;
            case R.id.fmset_btn9:
                appendDigit(9);
                break;
            case R.id.fmset_btn10:
                appendDigit(0);
                break;
            case R.id.fmset_btn11:
                backspace();
                break;
            case R.id.fmset_btn12:
                confirm();
                break;
        }
    }
}
