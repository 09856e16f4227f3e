package service

import android.content.Context
import android.hardware.Camera
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Build
import com.zenlavik.fakecall.prankcall.fakecallerid.byashir.AshFakeCallService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class BlinkFlashCoroutine(
    private val service: AshFakeCallService,
    private val scope: CoroutineScope
) {
    /**
     * Each cycle is 100 ms on and then 100 ms off, about five blinks a second.
     */
    suspend fun run() {
        try {
            // Toggle the torch every 100 ms until the scope is cancelled
            while (scope.isActive) {
                var camera: Camera? = null
                // setTorchMode needs API 23, so older devices use the Camera torch flash mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        val cameraManager: CameraManager =
                            service.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                        // Uses the first camera ID. An empty list throws here, and the catch below
                        // does not cover that.
                        val cameraId: String = cameraManager.cameraIdList[0]
                        cameraManager.setTorchMode(
                            cameraId,
                            true
                        )
                    } catch (e: CameraAccessException) {
                        e.printStackTrace()
                    }
                } else {
                    camera = Camera.open()
                    val parameters = camera.parameters
                    camera.startPreview()
                    parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    camera.parameters = parameters
                }
                delay(100)
                // Releasing the camera ends its torch and frees it for the next cycle.
                camera?.release()
                service.turnOffTorch(service)
                delay(100)
            }
        } finally {
            // Leaves the torch off once the loop ends, also when the scope is cancelled mid-blink.
            service.turnOffTorch(service)
        }
    }
}
