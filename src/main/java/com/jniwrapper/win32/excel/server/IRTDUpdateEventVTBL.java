/*
 * Server-side virtual table that lets Java code implement the update-event interface for COM
 * callers. On top of the IDispatch entries from the superclass, it registers four callbacks, each
 * returning an HResult. Their array order must match slots 7 to 10 used by IRTDUpdateEventImpl.
 * Each Parameter array gives the types of the incoming arguments for that entry.
 */
package com.jniwrapper.win32.excel.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class IRTDUpdateEventVTBL extends IDispatchVTBL {

    public IRTDUpdateEventVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);

        // The position in this array sets the slot. Reordering the entries would make existing
        // clients reach the wrong method. For getHeartbeatInterval, the trailing 0 is the position
        // of its Int32 pointer, the parameter the client side reads the interval from.
        // setHeartbeatInterval takes its Int32 by value and has no such index.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
                new CoInterfaceVTBL.VirtualMethodCallback(
                        this,
                        "updateNotify",
                        new HResult(),
                        new Parameter[]{
                        }),
                new CoInterfaceVTBL.VirtualMethodCallback(
                        this,
                        "getHeartbeatInterval",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new Int32()),
                        },
                        0),
                new CoInterfaceVTBL.VirtualMethodCallback(
                        this,
                        "setHeartbeatInterval",
                        new HResult(),
                        new Parameter[]{
                                new Int32(),
                        }),
                new CoInterfaceVTBL.VirtualMethodCallback(
                        this,
                        "disconnect",
                        new HResult(),
                        new Parameter[]{}),

        });

    }
}
