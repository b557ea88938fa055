#!/usr/bin/env python3
"""Stand-in for the app's server: answers every GET with the advertise info it is started with.

python3 stubs/server.py [code] [isIranian] [isBlocked] [port], e.g. 200 true false 8080.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

args = sys.argv[1:] + ["200", "true", "false", "8080"][len(sys.argv) - 1:]
code, is_iranian, is_blocked, port = (json.loads(a) for a in args[:4])


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        body = json.dumps({"code": code, "isIranian": is_iranian, "isBlocked": is_blocked}).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(("localhost", port), Handler).serve_forever()
