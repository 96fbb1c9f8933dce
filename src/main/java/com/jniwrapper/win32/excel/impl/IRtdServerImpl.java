/*
 * Client-side proxy for the server interface. Each method allocates holders for any results, wraps
 * the arguments as JNIWrapper parameters, and calls invokeStandardVirtualMethod at a fixed slot.
 * Slots run from 7 to 12, in the same order that IRtdServerVTBL registers its callbacks. Results
 * come back inside the holders that the methods return. Some nullable arguments are replaced by
 * PTR_NULL so that the callee sees a null pointer.
 */
package com.jniwrapper.win32.excel.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.excel.IRTDUpdateEvent;
import com.jniwrapper.win32.excel.IRtdServer;

public class IRtdServerImpl extends IDispatchImpl implements IRtdServer {

    public static final String INTERFACE_IDENTIFIER = "{EC0E6191-DB51-11D3-8F3E-00C04F3651B8}";
    private static final IID iid;

    static {
        iid = IID.create(INTERFACE_IDENTIFIER);
    }

    public IRtdServerImpl() {
    }

    protected IRtdServerImpl(IUnknownImpl itf) {
        super(itf);
    }

    public IRtdServerImpl(IUnknown obj) {
        super(obj);
    }

    public IRtdServerImpl(CLSID clsid, ClsCtx clsctx) {
        super(clsid, clsctx);
    }

    public IRtdServerImpl(CLSID clsid, IUnknownImpl itf, ClsCtx clsctx) {
        super(clsid, itf, clsctx);
    }

    @Override
    public Int32 serverStart(IRTDUpdateEvent event) {
        Int32 result = new Int32();
        // A null callback becomes a null pointer. Otherwise the event object goes through as a
        // constant interface parameter.
        Parameter parameter = event == null ? PTR_NULL : new Const((Parameter) event);
        // OutOnly marks result as written by the callee, not read from it. The returned Int32 is
        // that holder.
        invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]{parameter, new Pointer.OutOnly(result)});
        return result;
    }

    @Override
    public Variant connectData(Int32 topicId, SafeArray strings, VariantBool b) {
        Variant result = new Variant();
        // Argument order is: the topic id by value, the string array as a constant pointer to a
        // pointer, the flag by pointer, and the Variant result by pointer for the callee to fill.
        // The order matches the four-entry parameter list in IRtdServerVTBL.
        invokeStandardVirtualMethod(8, (byte) 2, new Parameter[]{
                topicId,
                strings == null ? PTR_NULL : new Pointer.Const(new Pointer(strings)),
                b == null ? PTR_NULL : new Pointer(b),
                new Pointer(result)
        });
        return result;
    }

    @Override
    public SafeArray refreshData(Int32 topicId) {
        SafeArray result = new SafeArray();
        // Here the topic id goes by pointer, unlike in connectData and disconnectData, matching
        // the Pointer(Int32) entry in IRtdServerVTBL.
        Parameter parameter = topicId == null ? PTR_NULL : new Pointer(topicId);
        // The array comes back through a pointer to the SafeArray holder, which the method then
        // returns.
        invokeStandardVirtualMethod(9, (byte) 2, new Parameter[]{parameter, new Pointer.OutOnly(new Pointer(result))});
        return result;
    }

    @Override
    public void disconnectData(Int32 topicId) {
        // The topic id is passed by value with no null substitution, as the plain Int32 entry in
        // the server table expects.
        invokeStandardVirtualMethod(10, (byte) 2, new Parameter[]{topicId});
    }

    @Override
    public Int32 heartbeat() {
        Int32 result = new Int32();
        // The only argument is the out holder for the heartbeat value.
        invokeStandardVirtualMethod(11, (byte) 2, new Parameter[]{new Pointer.OutOnly(result)});
        return result;
    }

    @Override
    public void serverTerminate() {
        invokeStandardVirtualMethod(12, (byte) 2, new Parameter[]{});
    }

    public IID getIID() {
        return iid;
    }

    @Override
    public Object clone() {
        // The copy wraps this proxy through the protected IUnknownImpl constructor.
        return new IRtdServerImpl(this);
    }

}
