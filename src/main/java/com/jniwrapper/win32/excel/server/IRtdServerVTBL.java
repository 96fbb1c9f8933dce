/*
 * Server-side virtual table for implementing the server interface in Java. After the IDispatch
 * entries set up by the superclass, it adds six callbacks, each returning an HResult. Their array
 * order must match slots 7 to 12 that IRtdServerImpl calls. Each Parameter array lists holders
 * describing that entry's arguments. serverStart's callback argument is declared with an
 * IRTDUpdateEventImpl holder, which ties the two interfaces together.
 */
package com.jniwrapper.win32.excel.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.excel.impl.IRTDUpdateEventImpl;

public class IRtdServerVTBL extends IDispatchVTBL {

    public IRtdServerVTBL(CoClassMetaInfo coClassMetaInfo) {
        // The superclass constructor builds the IDispatch part before the members below are added
        // after it.
        super(coClassMetaInfo);

        // Each trailing number is the position of the entry's last parameter, the one
        // IRtdServerImpl uses as the result holder. The values are 1 for serverStart, 3 for
        // connectData, 1 for refreshData and 0 for heartbeat. disconnectData and serverTerminate
        // return only their HResult. As on the client side, connectData takes its string array as
        // a constant pointer. refreshData takes its topic id by pointer, while disconnectData
        // takes it by value.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
                new CoInterfaceVTBL.VirtualMethodCallback(
                        this,
                        "serverStart",
                        new HResult(),
                        new Parameter[]{
                                new IRTDUpdateEventImpl(),
                                new Pointer(new Int32())
                        },
                        1),
                new CoInterfaceVTBL.VirtualMethodCallback(
                        this,
                        "connectData",
                        new HResult(),
                        new Parameter[]{
                                new Int32(),
                                new Pointer.Const(new SafeArray()),
                                new Pointer(new VariantBool()),
                                new Pointer(new Variant())
                        },
                        3),
                new CoInterfaceVTBL.VirtualMethodCallback(
                        this,
                        "refreshData",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new Int32()),
                                new Pointer(new SafeArray())
                        },
                        1),
                new CoInterfaceVTBL.VirtualMethodCallback(
                        this,
                        "disconnectData",
                        new HResult(),
                        new Parameter[]{
                                new Int32()
                        }),
                new CoInterfaceVTBL.VirtualMethodCallback(
                        this,
                        "heartbeat",
                        new HResult(),
                        new Parameter[]{
                                new Pointer(new Int32())
                        },
                        0),
                new CoInterfaceVTBL.VirtualMethodCallback(
                        this,
                        "serverTerminate",
                        new HResult(),
                        new Parameter[]{}),

        });

    }
}
