package com.torroro.tssdk.manager.api;

/**
 * 用来标记接口类，被标注了的接口不能被混淆 不然java反射找不到相应的类名，影响程序正常运行
 */
public interface DontObfuscateInterface {

}
