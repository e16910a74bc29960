/*
 * Declares a date lookup, a result code and a record list for subclasses, on top of ApiBase's
 * login.
 */
package cn.norrorel.app.api;

import cn.norrorel.app.domain.model.ErrorCode;

import java.util.Date;
import java.util.List;

public abstract class ScheduleApi extends ApiBase {

    // 日期
    public abstract Date getDate(String year, String month);

    // 获取结果,是否成功
    public abstract ErrorCode getResult();

    // 获取记录列表
    public abstract List getRecords();
}
