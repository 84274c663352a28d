/*
 * Reports the loader target as a fixed string: getCurrentTarget returns "fabric" on every call.
 */
package architectury_inject_SimplyEntityEquipment_common_68335ed5f9c1405187c171defd1476a5_9543e2c8341ba42d3bf227eb6fb140a0db2c1866fcf790fefb9b4b01d29bd71bsimplyentityequipmentcommon0101211devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
