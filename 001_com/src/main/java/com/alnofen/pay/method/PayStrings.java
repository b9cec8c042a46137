/*
 * Chinese texts shown by the payment UI: button labels, error and network-failure titles and
 * messages, QR scan hints for Alipay and WeChat, loading notices and the payment-timeout message.
 * The fields are public, static and not final. PayDialogs reads them on every show call, so
 * reassigning one changes all later dialogs.
 */
package com.alnofen.pay.method;

public final class PayStrings {
  public static String backButton = "返回";
  public static String cancelButton = "取消";
  public static String changePayMethodButton = "更换支付方式";
  public static String confirmButton = "确定";
  public static String errorMessage = "服务器开了小差，请稍后重试。如有问题，请联系星河客服：4000-000-000。";
  public static String errorTitle = "操作失败";
  public static String networkErrorMessage = "本设备的网络未连接，无法完成支付，请检查网络后再试，如有问题，请联系星河客服：4000-000-000。";
  public static String networkErrorTitle = "网络数据获取失败";
  public static String payMethodMessage = "请检查余额和网络后重试（错误码：404）";
  public static String payMethodTitle = "抱歉，订单支付失败";
  public static String retryButton = "重试";
  public static String creatingOrderMessage = "正在生成订单…";
  public static String loadingAuthMessage = "正在获取授权信息…";
  public static String queryingOrderMessage = "正在查询订单状态…";
  public static String alipayScanHint = "请打开支付宝并扫描二维码支付";
  public static String weixinScanHint = "请打开微信并扫描二维码支付";
  public static String loadingQrCodeMessage = "正在加载二维码…";
  public static String waitingMessage = "支付已超时，请重试";
}
