package app;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Starts an activity for a result and hands the result to the callback given with that launch.
 * It registers with its activity or fragment when created, so it is made in a field initialiser.
 */
public class ActivityLauncher<Input, Result> {
    private final ActivityResultLauncher<Input> launcher;
    private ActivityResultCallback<? super Result> onActivityResult;

    private ActivityLauncher(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract) {
        launcher = caller.registerForActivityResult(contract, this::callOnActivityResult);
    }

    public static ActivityLauncher<Intent, ActivityResult> registerActivityForResult(ActivityResultCaller caller) {
        return new ActivityLauncher<>(caller, new ActivityResultContracts.StartActivityForResult());
    }

    public void launch(Input input, ActivityResultCallback<? super Result> onActivityResult) {
        this.onActivityResult = onActivityResult;
        launcher.launch(input);
    }

    private void callOnActivityResult(Result result) {
        if (onActivityResult != null) {
            onActivityResult.onActivityResult(result);
        }
    }

    public interface ActivityResultCallback<O> {
        void onActivityResult(O result);
    }

    public interface ActivityResultHandler extends ActivityResultCallback<Object> {
    }
}
