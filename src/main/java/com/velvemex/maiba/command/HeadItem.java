/*
 * Describes one field of a fixed-layout command text: its start position, its length and its
 * value. Each item starts where the previous item ends, so the items form a chain. Fixed items
 * keep a set length, while dynamic items take their length from their own value or, in Refresh,
 * from the previous item's value.
 */
package com.velvemex.maiba.command;

import com.velvemex.maiba.uility.StringUtil;

public class HeadItem
{

	int position = 0;

	int length = 0;

	Object value = null;

	Boolean dynamics = false;

	Boolean islength = false;

	/**
	 * The flags are assigned before setValue runs because setValue reads them.
	 */
	public HeadItem(HeadItem prev, Object v, int l, Boolean isLength,
			Boolean isDynamics) throws Exception
	{
		islength = isLength;

		dynamics = isDynamics;

		if (prev != null)
			position = prev.position + prev.length;

		if (dynamics)
			length = v.toString().trim().length();
		else
			length = l;
		setValue(v);
	}

	public Boolean isDynamics()
	{
		return dynamics;
	}

	public int getPosition()
	{
		return position;
	}

	public int getLength()
	{
		return length;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object v) throws Exception
	{
		// A fixed item that is not a length field must match its width exactly after trimming,
		// e.g. a 16-wide field rejects a 15-character value.
		if (!dynamics)
		{
			if (!islength)
				if (v.toString().trim().length() != length)
					throw new Exception("HeadItem:setValue:长度不匹配");
			if (islength)
				value = StringUtil.formateLength(v, length);
			else
				value = v;
		} else
		{
			value = v;
			length = v.toString().trim().length();
		}
	}

	public void FillSelf(String cmdText) throws Exception
	{
		// substring throws if the text ends before position + length.
		setValue(cmdText.substring(position, position + length));
	}

	public void FillSelf(String cmdText, int l) throws Exception
	{
		setValue(cmdText.substring(position, position + l));
	}

	public void FillSelf(HeadItem prev, String cmdText) throws Exception
	{
		position = prev.getPosition() + prev.getLength();
		FillSelf(cmdText);
	}

	public void FillSelf(HeadItem prev, String cmdText, int l) throws Exception
	{
		position = prev.getPosition() + prev.getLength();
		FillSelf(cmdText, l);
	}

	public void FillSelfToEnd(HeadItem prev, String cmdText) throws Exception
	{
		position = prev.getPosition() + prev.getLength();
		setValue(cmdText.substring(position));
	}

	public void Refresh(HeadItem prev)
	{
		if (prev != null)
		{
			position = prev.getPosition() + prev.getLength();
			if (dynamics)
				length = Integer.parseInt(prev.getValue().toString());
		}

	}

}
