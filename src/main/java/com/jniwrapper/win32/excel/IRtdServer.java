/*
 * Java view of a COM dispatch interface, keyed by the GUID below. It starts with an update-event
 * callback, connects, refreshes and disconnects topics by integer id, and answers heartbeat and
 * terminate calls.
 */
package com.jniwrapper.win32.excel;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;

public interface IRtdServer extends IDispatch {

    String INTERFACE_IDENTIFIER = "{EC0E6191-DB51-11D3-8F3E-00C04F3651B8}";

    Int32 serverStart(IRTDUpdateEvent event);

    Variant connectData(Int32 topicId, SafeArray strings, VariantBool b);

    SafeArray refreshData(Int32 topicId);

    void disconnectData(Int32 topicId);

    Int32 heartbeat();

    void serverTerminate();
}
