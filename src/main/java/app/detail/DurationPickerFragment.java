/*
 * Dialog that lets the user pick a non-zero duration of up to 12 hours and 59 minutes. newInstance
 * stores the starting duration in the arguments, and onCreateView splits it into hour and minute
 * picker values. The set button hands the chosen pair to the listener given by setDurationListener
 * and then closes the dialog.
 */
package app.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.ui.binding.FragmentDurationPickerBinding;

import java.util.concurrent.TimeUnit;

import phosphorus.appusage.utils.DurationFormatter;

public class DurationPickerFragment extends DialogFragment {
    public static DurationPickerFragment newInstance(long initialDuration) {
        Bundle args = new Bundle();
        args.putLong("initial_duration", initialDuration);
        DurationPickerFragment fragment = new DurationPickerFragment();
        // setArguments stores the initial duration as the fragment's arguments, and getArguments
        // returns it below in onCreateView.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until setDurationListener is called; while it is null, pressing set does nothing and
     * the dialog stays open.
     */
    private OnDurationSetListener durationListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentDurationPickerBinding binding = FragmentDurationPickerBinding.inflate(inflater, container, false);

        binding.hourPicker.setMinValue(0);
        binding.hourPicker.setMaxValue(12);
        binding.minutePicker.setMinValue(0);
        binding.minutePicker.setMaxValue(59);

        binding.hourTitle.setText(DurationFormatter.getUnitLabel(DurationFormatter.TimeUnitType.HOUR, requireContext()));
        binding.minuteTitle.setText(DurationFormatter.getUnitLabel(DurationFormatter.TimeUnitType.MINUTE, requireContext()));


        // Absent arguments leave both pickers at 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            long initialDuration = bundle.getLong("initial_duration");
            //decompose duration into hour: minute format
            long hoursSpent = initialDuration / DurationFormatter.hourMillis;
            // Subtracting whole hours leaves less than one hourMillis. For example, 2 hourMillis
            // plus 3 minuteMillis plus part of a minute gives hours 2 and minutes 3, and integer
            // division drops the part.
            long timeRemaining = initialDuration - hoursSpent * DurationFormatter.hourMillis;
            long minsSpent = timeRemaining / DurationFormatter.minuteMillis;
            binding.hourPicker.setValue((int) hoursSpent);
            binding.minutePicker.setValue((int) minsSpent);
        }

        binding.setButton.setOnClickListener(v -> {
            final int hours = binding.hourPicker.getValue();
            final int minutes = binding.minutePicker.getValue();
            // A 0 h 0 min pick fails the sum check, so nothing is reported and the dialog stays
            // open. Any other pick, with a listener set, reports the raw hours and minutes, not
            // milliseconds.
            if (durationListener != null && (TimeUnit.HOURS.toMillis(hours) + TimeUnit.MINUTES.toMillis(minutes)) > 0) {
                durationListener.onDurationSet(hours, minutes);
                dismiss();
            }
        });

        binding.cancelButton.setOnClickListener(v -> dismiss());

        return binding.getRoot();
    }

    public void setDurationListener(OnDurationSetListener listener) {
        this.durationListener = listener;
    }

    public interface OnDurationSetListener {
        void onDurationSet(int hours, int minutes);
    }
}
