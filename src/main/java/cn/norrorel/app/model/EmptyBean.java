package cn.norrorel.app.model;

/**
 * 空对象
 */

public final class EmptyBean extends BaseModel {

}
