package pops.game.android.transfer;

/**
 * A server reply: the status ("OK" or "ERR") and its value.
 */
public class TransferResult {

	private String message;
	private Object object;

	public TransferResult(String message, Object object) {
		this.message = message;
		this.object = object;
	}

	public String getMessage() {
		return message;
	}

	public Object getObject() {
		return object;
	}
}
