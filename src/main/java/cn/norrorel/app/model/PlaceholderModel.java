/*
 * Empty model type that adds nothing to BaseModel.
 */
package cn.norrorel.app.model;

public final class PlaceholderModel extends BaseModel{}
