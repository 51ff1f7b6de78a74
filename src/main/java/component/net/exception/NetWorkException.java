package component.net.exception;

/**
 * 网络请求异常：非2xx响应（带响应码）或本地准备失败
 */
public class NetWorkException extends Exception {

    public int code;

    public NetWorkException(String message) {
        super(message);
    }

    public NetWorkException(int code, String message) {
        super(code + ":" + message);
        this.code = code;
    }
}
