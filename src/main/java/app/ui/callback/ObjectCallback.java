package app.ui.callback;

/**
 * 
 * ClassName: ObjectCallback <br/>
 * Function: 对象回调接口<br/>
 *
 */
public interface ObjectCallback {
	/**
	 * Receives a single value of any type; implementers must cast it to what they expect.
	 */
	void accept(Object value);
}
