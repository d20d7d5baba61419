/*
 * Stand-in for net.tsz.afinal.http.AjaxCallBack (afinal). Not the library's code: written from the
 * app's caller (AudioHelper). FinalHttp calls these on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	/** count is the total size in bytes (-1 if unknown), current the bytes so far. At most once a second, and once at the end. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status for a failed reply, 0 for an I/O error. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
