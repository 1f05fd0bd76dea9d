/*
 * Stand-in for the Facebook SDK: the result callback (FacebookCallback); a() receives an error.
 */
package b.f;

public interface g_2<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void a(i error);
}
