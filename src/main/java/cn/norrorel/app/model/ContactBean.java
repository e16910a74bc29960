/*
 * Holds one address-book contact as plain mutable fields set through setters; nothing here parses
 * or validates them.
 */
package cn.norrorel.app.model;

/**
 * 
 * 通讯录联系人实体类
 * 
 */
public final class ContactBean extends BaseModel
{
	private long contactId;
	private String displayName;
	private String phoneNum;
	private String sortKey;
	private String address;
	private Long createTime = null;

	public Long getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(Long createTime)
	{
		this.createTime = createTime;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getAddress()
	{
		return address;
	}

	/**
	 * The boxed argument is unboxed into the primitive field, so passing null throws
	 * NullPointerException. getContactId boxes the value back and so never returns null.
	 */
	public void setContactId(Long id)
	{
		this.contactId = id;
	}

	public void setDisplayName(String name)
	{
		this.displayName = name;
	}

	public Long getContactId()
	{
		return contactId;
	}

	public void setPhoneNum(String num)
	{
		this.phoneNum = num;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setSortKey(String sort)
	{
		this.sortKey = sort;
	}

	public String getPhoneNum()
	{
		return phoneNum;
	}

	public String getSortKey()
	{
		return sortKey;
	}

	@Override
	public String toString()
	{
		// Each string ends with CRLF, so concatenated contacts print one per line.
		return "MyContactBean [contactId=" + contactId + ", displayName="
				+ displayName + ", phoneNum=" + phoneNum + ", sortKey="
				+ sortKey + ", address=" + address + ", createTime="
				+ createTime + "]\r\n";
	}

}
