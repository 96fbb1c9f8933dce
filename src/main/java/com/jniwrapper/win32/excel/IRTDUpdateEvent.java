/*
 * Java view of a COM dispatch interface, keyed by the GUID below, for update notices, disconnect
 * and a readable and writable heartbeat interval.
 */
package com.jniwrapper.win32.excel;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;

public interface IRTDUpdateEvent extends IDispatch {

    String INTERFACE_IDENTIFIER = "{A43788C1-D91B-11D3-8F39-00C04F3651B8}";

    void updateNotify();

    void disconnect();

    Int32 getHeartbeatInterval();

    void setHeartbeatInterval(Int32 interval);
}
