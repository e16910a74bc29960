/*
 * A contract for a store that saves a list, loads it back and reports whether it is empty.
 */
package cn.norrorel.app.database;

import cn.norrorel.app.AppException;

import java.util.List;

public abstract interface Repository {

    public abstract boolean isEmpty();

    public abstract boolean save(List objects);

    public abstract List load() throws AppException;
}
