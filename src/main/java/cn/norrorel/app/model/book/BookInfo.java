/*
 * A mutable bean with one field per column and plain get and set pairs. Every field starts null.
 * The boxed Integer fields and the Date fields keep a missing value as null rather than 0 or an
 * invented date, so callers must check before unboxing or formatting.
 */
package cn.norrorel.app.model.book;

import cn.norrorel.app.model.BaseModel;

import java.util.Date;

/**
 * 借阅图书信息: one row of the library's borrowed-books table (LibrarySession), shown by the
 * borrowed list and BookDetail. Author, cover and status are not in that table and stay null.
 */
public final class BookInfo extends BaseModel {

	// 条码号, sent as BookCode when renewing
	private String code;
	private String title;
	private String author;
	private Date borrowDate;
	// 应还日期
	private Date returnDate;
	/**
	 * Null means not set, which is not the same as zero renewals.
	 */
	private Integer renewCount;
	// BookID of the renewal link
	private Integer id;
	// 所属馆藏
	private String collection;
	// 馆藏位置
	private String location;
	/**
	 * coverPath and status, like author, have only getters, so nothing in this class sets them.
	 */
	private String coverPath;
	private String status;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public Date getBorrowDate() {
		return borrowDate;
	}

	public void setBorrowDate(Date borrowDate) {
		this.borrowDate = borrowDate;
	}

	public Date getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(Date returnDate) {
		this.returnDate = returnDate;
	}

	public Integer getRenewCount() {
		return renewCount;
	}

	public void setRenewCount(Integer renewCount) {
		this.renewCount = renewCount;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public String getStatus() {
		return status;
	}
}
