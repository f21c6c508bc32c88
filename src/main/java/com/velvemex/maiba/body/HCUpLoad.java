package com.velvemex.maiba.body;

/**
 * Holds one upload's progress, byte counts, urls, local path, dates, status and error text, with
 * no accessors.
 */
public class HCUpLoad {
		int DomainType;
		boolean IsUpload;
		String key;
		float Progress;
		float WillStop;
		float Percent;
		long TotalBytes;
		long RemainBytes;
		String RemoteUrl;
		String OrgUrl;
		String LocalFilePath;
		String DateModified;
		String DateCreated;
		int Status;
		String ErrorInfo;
		String Ext;
	}
