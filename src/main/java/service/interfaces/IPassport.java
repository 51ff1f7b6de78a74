package service.interfaces;

/**
 * 账号服务接口（见 ServiceTransfer.SERVICE_IMPL_PASSPORT）
 */
public interface IPassport {
}
