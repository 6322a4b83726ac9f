/*
 * Unchecked exception type with no members beyond its serial version id.
 */
package cn.sharesdk.kakao.story;

public class KakaoStoryClientNotExistException extends RuntimeException {
	private static final long serialVersionUID = 3482132606307031939L;
}
