/*
 * Holds one command in either the client or the server text layout as a chain of HeadItem fields,
 * and converts between that text and the fields. The constructor links the fields in layout order
 * so each starts where the previous one ends. The fromXCmdString methods fill the fields left to
 * right from received text, the toXCommandString methods join them back, and Refresh recomputes
 * positions and dynamic lengths after values change. Fields that belong only to the other layout
 * stay null.
 */
package com.velvemex.maiba.command;

import android.util.Log;

import com.velvemex.maiba.enums.MessageFrom;
import com.velvemex.maiba.uility.StringUtil;

public class Message {

    HeadItem encryptmethod = null;
    HeadItem version = null;
    HeadItem cmd = null;
    HeadItem messageid = null;
    HeadItem secretcode = null;
    HeadItem clength = null;
    HeadItem clientid = null;
    HeadItem flag = null;
    HeadItem bodysize = null;
    HeadItem body = null;
    /**
     * Picks the field chain that Refresh walks; it is set at the end of the constructor.
     */
    MessageFrom mf = MessageFrom.Client;

    public Message(MessageFrom from) throws Exception {
        // Client offsets: encryptmethod 0 (1 char), version 1 (2), cmd 3 (4), messageid 7 (16),
        // secretcode 23 (8), clength 31 (2), then clientid from 33, then an 8-character bodysize
        // and the body.
        if (from == MessageFrom.Client) {
            encryptmethod = new HeadItem(null, 0, 1, false, false);
            version = new HeadItem(encryptmethod, 1, 2, true, false);
            cmd = new HeadItem(version, 1, 4, true, false);
            messageid = new HeadItem(cmd, "0000000000000000", 16, false, false);
            secretcode = new HeadItem(messageid, "00000000", 8, false, false);
            clength = new HeadItem(secretcode, 0, 2, true, false);
            clientid = new HeadItem(clength, "", 0, false, true);
            bodysize = new HeadItem(clientid, 0, 8, true, false);
            body = new HeadItem(secretcode, "", 0, false, true);
        } else {
            // Server offsets: encryptmethod 0, version 1, cmd 3, messageid 7, flag 23 (1 char),
            // secretcode 24, bodysize 32 (8), and the body from 40.
            encryptmethod = new HeadItem(null, 0, 1, false, false);
            version = new HeadItem(encryptmethod, 1, 2, true, false);
            cmd = new HeadItem(version, 1, 4, true, false);
            messageid = new HeadItem(cmd, "0000000000000000", 16, false, false);
            flag = new HeadItem(messageid, 0, 1, false, false);
            secretcode = new HeadItem(flag, "00000000", 8, false, false);
            bodysize = new HeadItem(secretcode, 0, 8, true, false);
            body = new HeadItem(bodysize, "", 0, false, true);
        }

        mf = from;
    }

    /**
     * Each call uses the position just updated on the previous item, so the order must follow the
     * layout. The dynamic items take their length from the preceding field, e.g. a clength value
     * of 05 gives clientid a length of 5.
     */
    public void Refresh() {
        if (mf == MessageFrom.Client) {
            encryptmethod.Refresh(null);
            version.Refresh(encryptmethod);
            cmd.Refresh(version);
            messageid.Refresh(cmd);
            secretcode.Refresh(messageid);
            clength.Refresh(secretcode);
            clientid.Refresh(clength);
            bodysize.Refresh(clientid);
            body.Refresh(bodysize);
        } else {
            encryptmethod.Refresh(null);
            version.Refresh(encryptmethod);
            cmd.Refresh(version);
            messageid.Refresh(cmd);
            flag.Refresh(messageid);
            secretcode.Refresh(flag);
            bodysize.Refresh(secretcode);
            body.Refresh(bodysize);
        }

    }

    public HeadItem getEncryptmethod() {
        return encryptmethod;
    }

    public void setEncryptmethod(HeadItem encryptmethod) {
        this.encryptmethod = encryptmethod;
    }

    public HeadItem getVersion() {
        return version;
    }

    public void setVersion(HeadItem version) {
        this.version = version;
    }

    public HeadItem getCmd() {
        return cmd;
    }

    public void setCmd(HeadItem cmd) {
        this.cmd = cmd;
    }

    public HeadItem getMessageid() {
        return messageid;
    }

    public void setMessageid(HeadItem messageid) {
        this.messageid = messageid;
    }

    public HeadItem getSecretcode() {
        return secretcode;
    }

    public void setSecretcode(HeadItem secretcode) {
        this.secretcode = secretcode;
    }

    public HeadItem getClientid() {
        return clientid;
    }

    public void setClientid(HeadItem clientid) {
        this.clientid = clientid;
    }

    public HeadItem getClientlength() {
        return clength;
    }

    public void setClientlength(HeadItem clength) {
        this.clength = clength;
    }

    public HeadItem getFlag() {
        return flag;
    }

    public void setFlag(HeadItem flag) {
        this.flag = flag;
    }

    public HeadItem getBody() {
        return body;
    }

    public void setBody(HeadItem body) {
        this.body = body;
    }

    public HeadItem getBodysize() {
        return bodysize;
    }

    public void setBodysize(HeadItem bodysize) {
        this.bodysize = bodysize;
    }

    /**
     * Needs a client-layout message; on a server one getClientlength() is null and this throws
     * NullPointerException. Length fields are passed through StringUtil.formateLength with their
     * width, and other values are appended as held.
     */
    public String toClientCommandString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getEncryptmethod().getValue());
        sb.append(StringUtil.formateLength(getVersion().getValue(), getVersion()
                .getLength()));
        sb.append(StringUtil.formateLength(getCmd().getValue(), getCmd()
                .getLength()));
        sb.append(getMessageid().getValue()); // message id fixed
        sb.append(getSecretcode().getValue()); // secret code
        sb.append(StringUtil.formateLength(getClientlength().getValue(),
                getClientlength().getLength()));
        sb.append(getClientid().getValue());

        sb.append(StringUtil.formateLength(getBodysize().getValue(), getBodysize()
                .getLength()));
        sb.append(getBody().getValue());

        return sb.toString();
    }

    /**
     * Needs a server-layout message, since a client one has no flag item.
     */
    public String toServerCommandString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getEncryptmethod().getValue());
        sb.append(StringUtil.formateLength(getVersion().getValue(), getVersion()
                .getLength()));
        sb.append(StringUtil.formateLength(getCmd().getValue(), getCmd()
                .getLength()));
        sb.append(getMessageid().getValue()); // message id fixed
        sb.append(getFlag().getValue()); // flag fixed
        sb.append(getSecretcode().getValue()); // secret code
        sb.append(StringUtil.formateLength(getBodysize().getValue(), getBodysize()
                .getLength()));
        sb.append(getBody().getValue());

        return sb.toString();
    }

    /**
     * Parse errors are logged and swallowed, and the partly filled message is still returned, with
     * unread fields keeping their defaults.
     */
    public static Message fromClientCmdString(String cmdText) {
        Message ch = null;
        try {
            ch = new Message(MessageFrom.Client);
            ch.getEncryptmethod().FillSelf(cmdText);
            ch.getVersion().FillSelf(cmdText);
            ch.getCmd().FillSelf(cmdText);
            ch.getMessageid().FillSelf(cmdText);
            ch.getSecretcode().FillSelf(cmdText);
            ch.getClientlength().FillSelf(cmdText);
            // clientid starts at 33 and its width is read from clength, e.g. "05" takes characters
            // 33 to 37.
            ch.getClientid().FillSelf(cmdText,
                    Integer.parseInt(ch.getClientlength().getValue().toString()));
            // bodysize is repositioned here because clientid's width is only known now; with a
            // 5-character id it reads characters 38 to 45, and the body runs from 46 to the end.
            ch.getBodysize().FillSelf(ch.getClientid(), cmdText);
            ch.getBody().FillSelfToEnd(ch.getBodysize(), cmdText);

        } catch (Exception e) {
            Log.e("Message", "Bad Command");
        }
        return ch;
    }

    public static Message fromServerCmdString(String cmdText) {
        Message ch = null;
        try {
            ch = new Message(MessageFrom.Server);
            ch.getEncryptmethod().FillSelf(cmdText);
            ch.getVersion().FillSelf(cmdText);
            ch.getCmd().FillSelf(cmdText);
            ch.getMessageid().FillSelf(cmdText);
            ch.getFlag().FillSelf(cmdText);
            ch.getSecretcode().FillSelf(cmdText);
            // Every server field has a fixed position, so bodysize keeps position 32 and the body
            // starts at 40.
            ch.getBodysize().FillSelf(cmdText);
            ch.getBody().FillSelfToEnd(ch.getBodysize(), cmdText);

        } catch (Exception e) {
            Log.e("Message", "Bad Command");
        }
        return ch;
    }

    /**
     * Copies only the shared header into a new server-layout message, leaving flag, bodysize and
     * body at 0, 0 and empty. setValue rechecks each value, so a message id not 16 characters
     * after trimming throws. A null client gives null.
     */
    public static Message cloneClientPublic(Message client) throws Exception {
        Message server;
        if (client == null)
            server = null;
        else {
            server = new Message(MessageFrom.Server);
            server.getEncryptmethod().setValue(client.getEncryptmethod().getValue());
            server.getVersion().setValue(client.getVersion().getValue());
            server.getCmd().setValue(client.getCmd().getValue());
            server.getMessageid().setValue(client.getMessageid().getValue());
            server.getSecretcode().setValue(client.getSecretcode().getValue());
        }
        return server;
    }

}
