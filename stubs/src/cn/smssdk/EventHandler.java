// Stand-in for the SMS verification-code service SDK: only the members this app calls.
package cn.smssdk;

/** Receives SMSSDK results; apps override afterEvent. */
public class EventHandler {
	/**
	 * Only afterEvent exists here; the real class also has beforeEvent, onRegister and
	 * onUnregister.
	 */
	public void afterEvent(int event, int result, Object data) {
	}
}
