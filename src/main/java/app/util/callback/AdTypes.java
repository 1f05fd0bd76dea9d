/*
 * Answer of IvySdk.getCreativePath: the local path of the creative, or a failure.
 */
package app.util.callback;

public interface AdTypes {

	void onSuccess(String path);

	void onFail();
}
