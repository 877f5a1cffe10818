/*
 * Stand-in back end (see StubServer): the picture host. Every picture the data files name under
 * img.shop.example and img.shop-two.example is answered with one plain placeholder PNG (a solid grey square), so the
 * image loaders have something to decode and cache.
 */
package stub.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public class PictureRoutes {
	/** Side of the placeholder picture in pixels. */
	public static final int SIZE = 64;
	private static byte[] png;

	public static void register(StubServer server) {
		StubServer.Route picture = new StubServer.Route() {
			@Override
			public Reply serve(Request req) throws Exception {
				return new Reply(200, "image/png", png());
			}
		};
		server.on("img.shop.example/*", picture);
		server.on("img.shop-two.example/*", picture);
	}

	private static synchronized byte[] png() throws Exception {
		if (png == null) {
			BufferedImage img = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < SIZE; x++)
				for (int y = 0; y < SIZE; y++)
					img.setRGB(x, y, Color.LIGHT_GRAY.getRGB());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			png = out.toByteArray();
		}
		return png;
	}
}
