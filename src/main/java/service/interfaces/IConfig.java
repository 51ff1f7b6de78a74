package service.interfaces;

/**
 * 页面配置接口（见 ServiceTransfer.SERVICE_IMPL_XPAGE）
 */
public interface IConfig {
}
