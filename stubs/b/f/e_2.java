/*
 * Stand-in for the Facebook SDK: the callback manager (CallbackManager), which hands an Activity
 * result to the handler registered under its request code.
 */
package b.f;

import android.content.Intent;

public interface e_2 {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
