package cn.sharesdk.cmcc.utils;

/**
 * Outcome of a CMCC login step: exactly one of complete, error or cancel is expected per step.
 */
public interface CmccCallback<T> {

	void complete(T result);

	void error(Throwable t);

	void cancel();
}
