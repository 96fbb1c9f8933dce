/*
 * Client-side proxy that calls the update-event interface on a COM object by slot in its virtual
 * table. Each method passes invokeStandardVirtualMethod a slot index and an argument array. Slots
 * 7 to 10 follow the seven entries every IDispatch inherits (three from IUnknown, four of its
 * own). They match the order in which IRTDUpdateEventVTBL registers its callbacks.
 */
package com.jniwrapper.win32.excel.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.excel.IRTDUpdateEvent;

public class IRTDUpdateEventImpl extends IDispatchImpl implements IRTDUpdateEvent {
    
    public static final String INTERFACE_IDENTIFIER = "{A43788C1-D91B-11D3-8F39-00C04F3651B8}";
    private static final IID iid;

    static {
        // Parsed once when the class loads; getIID returns this one shared instance.
        iid = IID.create(INTERFACE_IDENTIFIER);
    }

    public IRTDUpdateEventImpl() {
    }

    protected IRTDUpdateEventImpl(IUnknownImpl itf) {
        super(itf);
    }

    public IRTDUpdateEventImpl(IUnknown obj) {
        super(obj);
    }

    public IRTDUpdateEventImpl(CLSID clsid, ClsCtx clsctx) {
        super(clsid, clsctx);
    }

    public IRTDUpdateEventImpl(CLSID clsid, IUnknownImpl itf, ClsCtx clsctx) {
        super(clsid, itf, clsctx);
    }

    @Override
    public void updateNotify() {
        invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]{});
    }

    @Override
    public void disconnect() {
        invokeStandardVirtualMethod(10, (byte) 2, new Parameter[]{});
    }

    @Override
    public Int32 getHeartbeatInterval() {
        Int32 interval = new Int32();
        // The interval is an out value: the callee writes through the pointer into the fresh
        // Int32, and the method returns that same object.
        invokeStandardVirtualMethod(8, (byte) 2, new Parameter[]{new Pointer(interval)});
        return interval;
    }

    @Override
    public void setHeartbeatInterval(Int32 interval) {
        // Passed by value, matching the plain Int32 parameter that IRTDUpdateEventVTBL declares
        // for this slot.
        invokeStandardVirtualMethod(9, (byte) 2, new Parameter[]{interval});
    }

    public IID getIID() {
        return iid;
    }

    @Override
    public Object clone() {
        // The copy wraps this proxy through the protected IUnknownImpl constructor rather than
        // creating a new COM object.
        return new IRTDUpdateEventImpl(this);
    }

}
