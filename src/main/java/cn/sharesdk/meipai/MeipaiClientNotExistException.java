/*
 * Unchecked error passed to the listener when the Meipai client is missing or fails the signature
 * check.
 */
package cn.sharesdk.meipai;

public class MeipaiClientNotExistException extends RuntimeException {

    public static final String MESSAGE = "Meipai for Android is not installed!";
    private static final long serialVersionUID = 4016527937286556356L;
    
    public MeipaiClientNotExistException(){
        super(MESSAGE);
    }
}
